package com.ralvevan.facerrel.lib.cache.rx.dataholder

import io.reactivex.Observable

/**
 * Stores data in memory.
 *
 * @param <T> the type of data to store
 **/
class DataHolder<T>(private val empty: T) : IDataHolder<T> {

    /**
     * The internal location for data storage.
     **/
    private var data: T = empty

    /** {@inheritDoc} **/
    override fun clear() {
        // Resets to the value given at construction, not to null.
        this.data = empty
    }

    /** {@inheritDoc} **/
    override fun saveState(data: T) {
        this.data = data
    }

    /** {@inheritDoc} **/
    override fun getState(): T {
        return data
    }

    /** {@inheritDoc} **/
    override fun getStateAsObservable(): Observable<T> {
        // just() captures the current value now. A later saveState is not seen by this observable.
        return Observable.just(data)
    }
}
