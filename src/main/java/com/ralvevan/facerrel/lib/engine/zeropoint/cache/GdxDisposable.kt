/*
 * Adapts a libGDX Disposable to RxJava's Disposable so it can be held in a CompositeDisposable.
 * dispose runs the wrapped dispose() through KotlinUtil.safeCallback, then for a Texture or
 * BitmapFont also disposes the pixmaps held by their texture data, and only afterwards sets the
 * flag that isDisposed reads.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.util.Log
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import java.util.concurrent.atomic.AtomicBoolean

class GdxDisposable(private val disposable: com.badlogic.gdx.utils.Disposable) : io.reactivex.disposables.Disposable {
    private val isDisposed = AtomicBoolean(false)

    override fun isDisposed(): Boolean {
        return this.isDisposed.get()
    }
    override fun dispose() {
        KotlinUtil.safeCallback(disposable) { dispose() }
        if (this.disposable is Texture) {
            KotlinUtil.safeCallback(this.disposable) { textureData.disposePixmap() }
        }
        else if (this.disposable is BitmapFont) {
            this.disposable.regions.forEach { KotlinUtil.safeCallback(it.texture.textureData) { disposePixmap() } }
        }
        this.isDisposed.set(true)
        Log.d(GdxDisposable::class.java.simpleName, "[${disposable.javaClass.simpleName}] was disposed!")
    }
}
