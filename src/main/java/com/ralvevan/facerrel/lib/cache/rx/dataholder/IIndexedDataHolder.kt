package com.ralvevan.facerrel.lib.cache.rx.dataholder

import io.reactivex.Observable

/**
 * A container class for storing data indexed by key.
 *
 * @param <V> the data type to store
 **/
interface IIndexedDataHolder<K, V> : IDataHolder<Map<K, V>> {

    /**
     * Saves an object to the state.
     *
     * @param key the key to save
     * @param value the entry to store
     **/
    fun saveEntry(key: K, value: V)

    /**
     * Removes an object in the holder and returns the data, if possible
     *
     * @param key the key to remove
     * @return the entry for that key, or null if not found
     **/
    fun removeEntry(key: K): V?

    /**
     * Gets the current state.
     *
     * @param key the key to fetch
     * @return the entry for that key, or null if not found
     **/
    fun getEntry(key: K): V?

    /**
     * Gets the current state as a new observable.
     *
     * @param key the key to fetch
     * @return the entry for that key, or null if not found
     **/
    fun getEntryAsObservable(key: K): Observable<V>?

    /**
     * Gets whether or not this state contains a key.
     *
     * @param key the key to fetch
     * @return true if has key, false otherwise
     **/
    fun hasEntry(key: K): Boolean
}
