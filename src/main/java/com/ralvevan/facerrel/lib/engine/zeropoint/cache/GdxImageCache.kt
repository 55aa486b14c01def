package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.content.Context
import android.util.Log

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.Base64TextureLoader
import com.badlogic.gdx.assets.loaders.TextureLoader
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import android.content.ContextWrapper
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.utils.GdxRuntimeException
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.utils.KotlinUtil.safeCallback
import com.ralvevan.facerrel.lib.utils.KotlinUtil.safeInvoke
import com.ralvevan.facerrel.lib.utils.PerformanceTimer

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

/**
 * Common point for image loading through libgdx: it holds the AssetManagers (plain, Base64 decoding and
 * internal) together with their FileHandleResolvers, and hands out a dependency per queued texture.
 */
class GdxImageCache : Disposable {

    private val disposable = CompositeDisposable()

    // ENHANCED ASSETLOADER INSTANCE
    private val assetManager64 = AssetManager().apply {
        setLoader(Texture::class.java, Base64TextureLoader(AbsoluteFileHandleResolver()))
    }

    // NORMAL ASSET LOADER INSTANCE
    private val assetManager = AssetManager().apply {
        setLoader(Texture::class.java, TextureLoader(AbsoluteFileHandleResolver()))
    }

    // INTERNAL ASSET LOADER INSTANCE -- USED TO LOAD INTERNAL FILES
    private val internalAssetManager = AssetManager().apply {
        setLoader(Texture::class.java, TextureLoader(InternalFileHandleResolver()))
    }

    /**
     * This is where we will add all our textures for our assets so that we can keep track of them.
     */
    private val resourceMap = ConcurrentHashMap<String, GdxImageCacheDependency>()

    /**
     * Parameters shared by every queued texture; the callback completes the matching dependency.
     */
    private val textureParams = TextureLoader.TextureParameter().also {
        // Mipmaps are not generated, and linear filtering is used for both minification and
        // magnification.
        it.genMipMaps = false
        it.minFilter = Texture.TextureFilter.Linear
        it.magFilter = Texture.TextureFilter.Linear
        it.loadedCallback = object : AssetLoaderParameters.LoadedCallback {
            override fun finishedLoading(assetManager: AssetManager, filename: String, type: Class<*>?) {
                val perfTimer = PerformanceTimer("Image Load [$filename]")
                perfTimer.start()

                val image = assetManager.get(filename, Texture::class.java)
                if (image != null) {
                    // A texture whose file name has no entry in the map completes nothing, but it
                    // is still tracked for disposal.
                    resourceMap[filename]?.onLoadCompleted(image)
                    // The loaded texture joins the composite, so disposing this cache also
                    // disposes it.
                    disposable.add(GdxDisposable(image))
                }

                perfTimer.logEvent("Load Completed.")
                perfTimer.report(Level.INFO)
            }
        }
    }

    fun update(): Boolean {
        val isUpdatingAssetManager: Boolean = safeInvoke(assetManager) { this.update() } ?: false
        val isUpdatingAsset64Manager: Boolean = safeInvoke(assetManager64) { this.update() } ?: false
        val isUpdatingInternalAssetManager: Boolean = safeInvoke(internalAssetManager) { this.update() } ?: false
        // All three update() calls run before the results are combined, so a short-circuit never
        // skips a manager. A null result counts as false.
        return isUpdatingAsset64Manager || isUpdatingAssetManager || isUpdatingInternalAssetManager
    }

    /**
     * Each manager gets its own try block, so a failure in one still lets the others finish
     * loading.
     */
    fun finishLoading() {
        try {
            assetManager.finishLoading()
        } catch (e: GdxRuntimeException) {
            Log.d(this::class.java.simpleName, "Unable to load all assets from asset manager; this is normal.")
        }

        try {
            assetManager64.finishLoading()
        } catch (e: GdxRuntimeException) {
            Log.d(this::class.java.simpleName, "Unable to load all assets from Base64 decoding asset manager; this is normal.")
        }

        try {
            internalAssetManager.finishLoading()
        } catch (e: GdxRuntimeException) {
            Log.d(this::class.java.simpleName, "Unable to load all assets for internal asset manager; this is normal.")
        }
    }

    /**
     * Blocks until the given internal image has finished loading.
     */
    fun finishLoadingInternalAsset(context: Context, filename: String) {
        // A blank filename does nothing.
        if (filename.isNotBlank()) {
            val internalHandle = DefaultAndroidFiles(context.assets, ContextWrapper(context), false).internal(filename)
            val assetDescriptor = AssetDescriptor(internalHandle, Texture::class.java, textureParams)
            assetManager.finishLoadingAsset<Texture>(assetDescriptor.fileName)
        }
    }

    /**
     * Queues the asynchronous loading of a watchface bitmap as a texture.
     * @return the dependency that completes once the texture is loaded, or null if nothing could be queued
     */
    fun getAsyncTextureDependency(context: Context, watchfaceID: String, bitmapID: String): Dependency<Texture>? {
        // Blank IDs skip queuing and fall through to the warning and the null result.
        if (watchfaceID.isNotBlank() && bitmapID.isNotBlank()) {

            // A null handle also ends in the warning and the null result.
            val imageFileHandle = ImageFileHandleFactory().from(context, watchfaceID, bitmapID)
            if (imageFileHandle != null) {
                val assetDescriptor = AssetDescriptor(imageFileHandle, Texture::class.java, textureParams)
                queueAssetDescriptor(assetDescriptor)?.let {
                    return it
                }
            }

        }

        Log.w(this::class.java.simpleName, "Failed to queue image loading for watchfaceID [$watchfaceID] and bitmapID [$bitmapID]")
        return null
    }

    /**
     * Similar to above, but here we're requesting the loading of a single internal image.
     * @return GdxImageCacheDependency may return null
     */
    fun getAsyncTextureDependency(context: Context, filename: String): Dependency<Texture>? {
        if (filename.isNotBlank()) {

            // Add provided image file to the queue for an asynchronously loading.
            val internalHandle = DefaultAndroidFiles(context.assets, ContextWrapper(context), false).internal(filename)
            val assetDescriptor = AssetDescriptor(internalHandle, Texture::class.java, textureParams)
            queueAssetDescriptor(assetDescriptor)?.let {
                return it
            }
        }
        Log.w(this::class.java.simpleName, "Failed to queue image loading for filename [$filename]")
        return null
    }

    private fun queueAssetDescriptor(assetDescriptor: AssetDescriptor<Texture>) : Dependency<Texture>? {
        // Entries are keyed by the descriptor's file name, so a repeated request for the same file
        // returns the existing dependency and nothing is queued twice.
        val existingResource = resourceMap[assetDescriptor.fileName]
        return if (existingResource != null) {
            existingResource
        } else {
            // Load the normal asset
            assetManager.safeCallback { load(assetDescriptor) }

            // Load an copy for Base64 encoded image.
            assetManager64.safeCallback { load(assetDescriptor) }

            // Load an copy for internal files.
            internalAssetManager.safeCallback { load(assetDescriptor) }

            // The dependency is registered after the load calls. AssetManager.load only
            // queues, and the loaded callback runs inside update() or finishLoading(), so the
            // entry exists before the callback looks it up.
            val dependency = GdxImageCacheDependency()
            resourceMap.putIfAbsent(assetDescriptor.fileName, dependency) ?: dependency.also {
                disposable.add(it)
            }
        }
    }

    /**
     * Unloads every tracked resource, then clears and disposes the asset managers.
     */
    override fun dispose() {
        // Only the keys are used here, to unload each tracked file by name.
        for ((key) in resourceMap) {
            assetManager.safeCallback { unload(key) }
            assetManager64.safeCallback { unload(key) }
        }
        assetManager.safeCallback { clear(); dispose() }
        assetManager64.safeCallback { clear(); dispose() }
        internalAssetManager.safeCallback { clear(); dispose() }

        // This disposes every dependency and texture added to the composite.
        this.disposable.dispose()

        Log.d(this::class.java.simpleName, "GdxImageCache was disposed!")
        // The map is not cleared, so each entry can still be logged with its disposed state.
        for ((key, value) in resourceMap) {
            Log.d(this::class.java.simpleName, "GdxImageCache: wasDisposed [${value.isDisposed()}], resource [$key]")
        }
    }

    override fun isDisposed(): Boolean = disposable.isDisposed

}
