package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.buffer

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.glutils.FrameBuffer
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxDisposable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A manager for [FrameBuffer]s that implements [Disposable]. Supports
 * batch disposal of managed [FrameBuffer]s.
 */
class FrameBufferManager : Disposable {
    private val disposable = CompositeDisposable()
    private val buffers = HashMap<FrameBuffer, GdxDisposable>()

    /**
     * Every buffer made here is registered, so one dispose() call releases them all. Once
     * disposed, the composite disposes anything added later right away, so a buffer created after
     * that is released at once.
     */
    fun createFrameBuffer(format: Pixmap.Format = Pixmap.Format.RGBA8888,
                          width: Int, height: Int, hasDepth: Boolean = false,
                          hasStencil: Boolean = false): FrameBuffer {
        return FrameBuffer(format, width, height, hasDepth, hasStencil)
                .apply {
                    disposable.add(
                        GdxDisposable(this).also { buffers[this] = it })
                }
    }

    /** Releases one buffer made here ahead of the others, e.g. one replaced by a buffer of another size. */
    fun releaseFrameBuffer(buffer: FrameBuffer) {
        buffers.remove(buffer)?.let { disposable.remove(it) }
    }

    override fun dispose() = disposable.dispose()
    override fun isDisposed() = disposable.isDisposed
}
