/*
 * Declares a lookup that gives a typeface Resource by ID, declared as non-null.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.model.resource.Resource

interface TypefaceResourceFactory<T> {
    fun from(typefaceID: String): Resource<T>
}
