package com.ralvevan.facerrel.lib.cache.rx.dataholder

import io.reactivex.Observable

/**
 * A container class for storing data.
 *
 * @param <T> the data type to store
 **/
interface IDataHolder<T> {

    /**
     * Clears out the stored data.
     **/
    fun clear()

    /**
     * Saves an object to the state.
     *
     * @param data the object to store
     **/
    fun saveState(data: T)

    /**
     * Gets the current state.
     *
     * @return the current state
     **/
    fun getState(): T

    /**
     * Gets the current state as a new observable.
     *
     * @return the current state
     **/
    fun getStateAsObservable(): Observable<T>

}
