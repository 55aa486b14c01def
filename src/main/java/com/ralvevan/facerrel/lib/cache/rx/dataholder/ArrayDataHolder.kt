package com.ralvevan.facerrel.lib.cache.rx.dataholder

import io.reactivex.Observable

/**
 * Stores data in memory.
 *
 * @param <V> the generic type to store
 **/
class ArrayDataHolder<V> : IIndexedDataHolder<Int, V> {

    /**
     * The internal location for data storage.
     **/
    private val data = ArrayList<V>()

    /** {@inheritDoc} **/
    @Synchronized
    override fun clear() {
        // Only the list is emptied; no other state is kept.
        this.data.clear()
    }

    /** {@inheritDoc} **/
    @Synchronized
    override fun saveState(data: Map<Int, V>) {
        // The existing list is replaced: it is emptied, then entries are inserted. Each add shifts later
        // items right, and a null value is skipped.
        this.data.clear()
        data.forEach { (key, value) ->
            value?.let { this.data.add(key, it) }
        }
    }

    /** {@inheritDoc} **/
    @Synchronized
    override fun saveEntry(key: Int, value: V) {
        // Replaces the entry at an index that holds one; otherwise inserts there, and the index
        // must be within 0..size.
        if (key < this.data.size) this.data[key] = value else this.data.add(key, value)
    }

    /** {@inheritDoc} **/
    @Synchronized
    override fun removeEntry(key: Int): V? {
        return this.data.removeAt(key)
    }

    /** {@inheritDoc} **/
    @Synchronized
    override fun getState(): Map<Int, V> {
        val state = HashMap<Int, V>()
        // Builds a fresh map, so later list changes never show in the returned state.
        this.data.forEachIndexed { index, value -> state.put(index, value) }
        return state
    }

    /** {@inheritDoc} **/
    override fun getStateAsObservable(): Observable<Map<Int, V>> {
        return Observable.create { subscriber ->
            subscriber.onNext(getState())
            subscriber.onComplete()
        }
    }

    /** {@inheritDoc} **/
    @Synchronized
    override fun getEntry(key: Int): V? {
        // getOrNull yields null for an out-of-range index instead of throwing.
        return this.data.getOrNull(key)
    }

    /** {@inheritDoc} **/
    override fun getEntryAsObservable(key: Int): Observable<V>? {
        getEntry(key)?.let {
            return Observable.create { subscriber ->
                subscriber.onNext(it)
                subscriber.onComplete()
            }
        }

        return null
    }

    /** {@inheritDoc} **/
    override fun hasEntry(key: Int): Boolean {
        // A stored null counts as absent.
        return (getEntry(key) != null)
    }
}
