/*
 * Drives the libgdx application loop: create builds the first render context, and each render call
 * may swap in a fresh context, then prepares the frame and draws the current draw cache's render
 * queue in order. The injected strategy turns scene graphs into caches, which are published
 * through atomic references, so other threads can update or clear them, or request a new context,
 * while render reads them. Only queue entries that are GdxRenderableState are drawn, and other
 * entries are skipped.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx

import android.util.Log
import com.badlogic.gdx.ApplicationAdapter
import com.ralvevan.facerrel.lib.engine.SceneGraph
import com.ralvevan.facerrel.lib.engine.ViewportPropertiesProvider
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.DrawCache
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.DrawCacheStrategy
import com.ralvevan.facerrel.lib.renderer.zeropoint.RenderableState
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.GdxRenderableState
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Primary renderer which enables [SceneGraph] instances to be mapped to a [DrawCache] and
 * ultimately rendered to a [GdxRenderContext].
 */
class GdxRenderer(private val cacheStrategy: DrawCacheStrategy<RenderableState<*>>): ApplicationAdapter(),
    ViewportPropertiesProvider, Disposable {

    private val drawCacheRef = AtomicReference<DrawCache<RenderableState<*>>>()

    private val renderContextRef = AtomicReference<GdxRenderContext>()

    private val shouldRecreateContext = AtomicBoolean(false)

    private val isDisposed = AtomicBoolean(false)

    fun updateDrawCache(sceneGraph: SceneGraph) {
        val drawCache = cacheStrategy.generate(sceneGraph)

        drawCacheRef.set(drawCache)
    }

    fun clearDrawCache() {
        drawCacheRef.set(null)
    }

    fun recreateRenderContextOnNextFrame() {
        shouldRecreateContext.set(true)
    }

    private fun recreateRenderContext() {
        // Dispose of the previous context, if any
        renderContextRef.getAndSet(GdxRenderContext())?.let {
            KotlinUtil.safeCallback(it) { dispose() }
        }
    }

    override fun create() {
        super.create()

        recreateRenderContext()
    }

    override fun render() {
        super.render()

        // getAndSet clears the flag in the same step, so several requests between two frames cause
        // only one recreation.
        if (shouldRecreateContext.getAndSet(false)) {
            recreateRenderContext()
        }

        val renderContext = renderContextRef.get()

        // Before create and after dispose there is no context, so the frame is skipped.
        renderContext ?: return
        renderContext.prepareFrame()

        drawCacheRef.get()?.renderQueue?.forEach { state ->
            if (state is GdxRenderableState) {
                state.with(renderContext).render()
            }
        }
    }

    private fun destroy() {
        KotlinUtil.safeCallback(renderContextRef.getAndSet(null)) { dispose() }
        drawCacheRef.set(null)
    }

    /**
     * Reports the fixed canvas size, which stays available even when no context exists.
     */
    override val canvasWidth: Float get() = GdxRenderContext.canvasSize

    override val canvasHeight: Float get() = GdxRenderContext.canvasSize

    override fun isDisposed(): Boolean = isDisposed.get()

    override fun dispose() {
        destroy()

        isDisposed.set(true)

        Log.d(GdxRenderer::class.java.simpleName, "GdxRenderer was disposed!")
    }
}
