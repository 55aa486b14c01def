/*
 * Turns image references into texture resources for the scene graph. A bitmap ID is resolved
 * through the bitmap cache, using the watchface of the factory context. An asset name becomes a
 * file-backed texture read from the app's internal assets. Integer resource IDs are not supported.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.util.Log
import android.util.Pair

import android.content.ContextWrapper
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.cache.BitmapCache
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ImageResourceFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxBitmapTextureResource
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxFileTextureResource
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.utils.KotlinUtil

import kotlin.NotImplementedError

class GdxImageResourceFactory(private val factoryContext: SceneGraphFactoryContext<Texture, *>) : ImageResourceFactory<Texture> {
    /**
     * Returns null when no bitmap data comes back, and logs the watchface and bitmap IDs in that
     * case; otherwise it wraps the bitmap in a texture resource.
     */
    override fun from(bitmapID: String): Resource<Texture>? {
        // Attempt to load pixel data for the current bitmap and create a texture
        var bitmapTexture: GdxBitmapTextureResource? = null
        val context: Context = factoryContext.context
        val watchfaceID = factoryContext.watchfaceID
        // The watchface ID and bitmap ID are passed to the cache operation together as one pair,
        // and the call runs inside KotlinUtil.safeInvoke with the context.
        val bitmapData: Bitmap? = KotlinUtil.safeInvoke(context) { BitmapCache.CreateBitmapOperation(context).execute(Pair(watchfaceID, bitmapID)) }

        // Build the texture
        if (bitmapData != null) {
            bitmapTexture = GdxBitmapTextureResource(bitmapData)
        }
        if (bitmapTexture == null) {
            Log.e(GdxImageNodeFactory::class.java.simpleName, "Failed to load bitmap for watchfaceID [" + watchfaceID + "], bitmapID [" + bitmapID + "]")
        }
        return bitmapTexture
    }

    override fun from(context: Context, resourceName: String): Resource<Texture>? {
        val assets: AssetManager = context.getAssets()
        // No existence check is made here, so any name, even a wrong one, still yields a non-null
        // resource.
        val assetHandle: FileHandle = DefaultAndroidFiles(assets, ContextWrapper(context), false).internal(resourceName)
        return GdxFileTextureResource(assetHandle)
    }

    /**
     * This overload always throws NotImplementedError, so callers have to use the bitmap ID or
     * asset name forms.
     */
    override fun from(context: Context, resourceID: Int): Resource<Texture>? {
        // Unimplemented.
        throw NotImplementedError()
    }

}
