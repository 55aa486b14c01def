package com.ralvevan.facerrel.lib.cache.rx.dataholder

import io.reactivex.Observable

import java.util.concurrent.ConcurrentHashMap

/**
 * Stores data in memory.
 *
 * @param <K> the key type
 * @param <V> the data type to store
 **/
class MapDataHolder<K, V> : IIndexedDataHolder<K, V> {

    /**
     * The internal location for data storage.
     **/
    private val data = ConcurrentHashMap<K, V>()

    /** {@inheritDoc} **/
    override fun clear() {
        this.data.clear()
    }

    /** {@inheritDoc} **/
    override fun saveState(data: Map<K, V>) {
        // Replaces the existing entries. Keys absent from the argument are dropped.
        this.data.clear()
        this.data.putAll(data)
    }

    /** {@inheritDoc} **/
    override fun saveEntry(key: K, value: V) {
        // ConcurrentHashMap rejects null keys and values, so this throws NullPointerException on
        // either.
        this.data.put(key, value)
    }

    /** {@inheritDoc} **/
    override fun removeEntry(key: K): V? {
        return this.data.remove(key)
    }

    /** {@inheritDoc} **/
    override fun getState(): Map<K, V> {
        // Returns the live map, so callers see later saves and removals.
        return data;
    }

    /** {@inheritDoc} **/
    override fun getStateAsObservable(): Observable<Map<K, V>> {
        return Observable.create { subscriber ->
            subscriber.onNext(getState())
            subscriber.onComplete()
        }
    }

    /** {@inheritDoc} **/
    override fun getEntry(key: K): V? {
        return this.data.get(key)
    }

    /** {@inheritDoc} **/
    override fun getEntryAsObservable(key: K): Observable<V>? {
        getEntry(key)?.let { entry ->
            return Observable.create { subscriber ->
                subscriber.onNext(entry)
                subscriber.onComplete()
            }
        }

        return null
    }

    /** {@inheritDoc} **/
    override fun hasEntry(key: K): Boolean {
        // The map never holds null values, so this matches containsKey.
        return (getEntry(key) != null)
    }
}
