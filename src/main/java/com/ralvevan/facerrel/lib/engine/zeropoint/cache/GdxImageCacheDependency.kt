package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.util.Log
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicReference

/**
 * A Dependency which wraps a Texture delivered asynchronously by the image cache, and disposes of
 * that Texture when this Dependency is disposed.
 */
class GdxImageCacheDependency : BaseDependencyHost<Texture>() {

    /**
     * A Texture for this Dependency. It is delivered asynchronously via [onLoadCompleted] after
     * the time of construction.
     */
    private val textureRef = AtomicReference<Texture>()

    /**
     * Internal Disposable for this Dependency.
     */
    private val disposable = CompositeDisposable()

    /**
     * Nothing to update here; the Texture is delivered through [onLoadCompleted].
     */
    override fun updateSelf(currentTimeMillis: Long) {
        // Do nothing.
    }

    /**
     * Provides the Texture delivered by the ImageCache when it is loaded.
     */
    override fun get(): Texture? {
        // Null until onLoadCompleted has run at least once.
        return textureRef.get()
    }

    /**
     * Update disposal state for this Dependency. Require that all internal Disposables be disposed.
     */
    override fun isDisposed(): Boolean {
        // Disposed only once both the internal Texture disposal and the base host report disposed.
        // A delivered Texture alone never makes this true.
        return disposable.isDisposed && super.isDisposed()
    }

    /**
     * Properly dispose of internal Disposables.
     */
    override fun dispose() {
        // Internal disposables go first, so the delivered Texture is released before the base host
        // tears down.
        disposable.dispose()
        super.dispose()
        Log.d(GdxImageCacheDependency::class.java.getSimpleName(), "GdxImageCacheDependency was disposed!")
    }

    /**
     * Handler for image load delivery, which sets the internal Texture and adds it to disposal
     * cleanup. Also invalidates the Dependency so the SceneGraph is notified that our Texture is
     * now available.
     */
    fun onLoadCompleted(texture: Texture) {
        Log.d(GdxImageCacheDependency::class.java.getSimpleName(), "ImageCache Delivered a Texture!")
        // The reference is set before invalidate() so that dependents reading get() after the
        // invalidation see the new Texture.
        textureRef.set(texture)
        // Every delivered Texture is kept here and disposed together in dispose(). If this
        // Dependency was already disposed, RxJava's CompositeDisposable disposes the added wrapper
        // at once.
        disposable.add(GdxDisposable(texture))
        invalidate()
    }
}
