/*
 * Provides a Sprite built once from a Texture Resource. Each updateSelf call resolves the Resource
 * until it returns a non-null Texture. That Texture is then wrapped in a Sprite with a centred
 * origin that is flipped vertically, and registered through GdxDisposable in the internal
 * CompositeDisposable. The latch is counted down so that later updates do nothing. Until then, get
 * returns null.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import android.util.Log
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxDisposable
import com.ralvevan.facerrel.lib.model.resource.Resource
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class GdxTextureResourceSpriteDependency(private val resource: Resource<Texture>) : BaseDependencyHost<Sprite>() {

    private var spriteRef = AtomicReference<Sprite>()

    // Counted down once the Sprite has been built, so the resource is resolved only once.
    private val latch = CountDownLatch(1)

    private val disposable = CompositeDisposable()

    override fun updateSelf(currentTimeMillis: Long) {
        if (latch.getCount() > 0) {
            val texture = resource.resolve()
            if (null != texture) {
                // The Texture goes into the CompositeDisposable, so dispose releases it along with
                // the host.
                spriteRef.set(Sprite(texture).also({ receiver -> receiver.setOriginCenter() }).also({ receiver -> receiver.setFlip(false, true) }).also({ receiver -> disposable.add(GdxDisposable(receiver.getTexture())) }))
                latch.countDown()
            }
        }
    }

    override fun get(): Sprite? {
        return spriteRef.get()
    }

    /**
     * Reports disposed only when the Texture disposables and the base host both report disposed.
     */
    override fun isDisposed(): Boolean {
        return disposable.isDisposed() && super.isDisposed()
    }

    override fun dispose() {
        disposable.dispose()
        super.dispose()
        Log.d(GdxTextureResourceSpriteDependency::class.java.getSimpleName(), "ResourceSpriteDependency was disposed!")
    }
}
