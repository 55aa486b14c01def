package com.ralvevan.facerrel.lib.engine.dependency

import io.reactivex.disposables.Disposable

/**
 * Interface representing a type of value that can be recovered on-demand.
 */
interface Dependency<T>: Disposable {

    /**
     * Update the necessary stateful components of this dependency.
     *
     * @param[currentTimeMillis] Current time in milliseconds.
     *
     * @return Whether or not the wrapped object was updated.
     */
    fun update(currentTimeMillis: Long): Boolean

    /**
     * Set the current value as invalid.
     */
    fun invalidate()

    /**
     * Whether this value is invalid and stale.
     */
    fun isInvalidated(): Boolean

    /**
     * Retrieve the wrapped value.
     *
     * @return The updated value.
     */
    fun get(): T?

    /**
     * Notification of a completed update pass, for any listeners.
     */
    fun onUpdatePerformed()

    /**
     * Get the version number specific to this dependency instance.
     *
     * @return This instance's version number.
     */
    fun getVersion(): Int

}
