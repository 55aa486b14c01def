/*
 * Declares how to get an image Resource by name, by numeric ID or by bitmap ID; any of these
 * lookups may return null.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import android.content.Context
import com.ralvevan.facerrel.lib.model.resource.Resource

interface ImageResourceFactory<T> {
    fun from(context: Context, resourceName: String): Resource<T>?
    fun from(context: Context, resourceID: Int): Resource<T>?
    fun from(bitmapID: String): Resource<T>?
}
