package com.ralvevan.facerrel.lib.model.resource

/**
 * A value that is loaded on demand (a bitmap, a typeface, a shader...).
 */
interface Resource<T> {

    /**
     * Loads the value, or returns null when it cannot be loaded.
     */
    fun resolve(): T?
}
