/*
 * Holds the most recently delivered bitmap font info and ties the font and its region textures to
 * this dependency's lifetime. onLoadCompleted stores the info and registers it, plus a
 * GdxDisposable for each region texture, in one CompositeDisposable, then calls invalidate();
 * dispose releases that whole set before the base host's own disposal.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.util.Log
import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicReference

class GdxBitmapFontCacheDependency : BaseDependencyHost<BitmapFontInfo>() {
    private val infoRef = AtomicReference<BitmapFontInfo>()
    private val disposable = CompositeDisposable()

    fun onLoadCompleted(fontInfo: BitmapFontInfo) {
        Log.d(GdxBitmapFontCacheDependency::class.java.simpleName, "Font Cache Delivered a BitmapFont!")
        this.infoRef.set(fontInfo)
        // Every delivery adds to the same composite, so a font delivered earlier stays registered
        // and is released only when this dependency is disposed.
        this.disposable.add(fontInfo)
        fontInfo.bitmapFont.regions.forEach { region ->
            region.texture?.let { this.disposable.add(GdxDisposable(it)) }
        }
        invalidate()
    }

    override fun updateSelf(currentTimeMillis: Long) { }
    override fun get(): BitmapFontInfo? {
        return infoRef.get()
    }
    override fun isDisposed(): Boolean {
        return disposable.isDisposed && super.isDisposed()
    }
    override fun dispose() {
        disposable.dispose()
        super.dispose()
        Log.d(GdxBitmapFontCacheDependency::class.java.simpleName, "GdxBitmapFontCacheDependency was disposed!")
    }
}
