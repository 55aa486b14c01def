package com.ralvevan.facerrel.lib.sync.local.provenance.state

/**
 * Defines a stateful construct describing get and set properties
 * for the managed object.
 */
interface State<T> {
    /**
     * get need not return the last value passed to set, as UpdateIntervalPreference shows.
     */
    fun get(): T
    fun set(state: T)
}
