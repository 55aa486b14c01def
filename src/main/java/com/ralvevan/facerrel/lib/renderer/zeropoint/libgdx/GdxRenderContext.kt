/*
 * Holds the drawing resources that renderable states share: an orthographic camera over a fixed
 * 320 by 320 canvas, a sprite batch, a shape renderer and a frame buffer manager. The batch, the
 * shape renderer and the manager are registered in one composite, so dispose releases them
 * together. prepareFrame must run at the start of each frame, before any state draws, to clear the
 * screen and reset the transforms and projections of both drawers.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx

import android.util.Log
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.ralvevan.facerrel.lib.engine.ViewportPropertiesProvider
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxDisposable
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.buffer.FrameBufferManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Exposes a number of shared resources which can be referenced across multiple [RenderableState]
 * implementations.
 */
class GdxRenderContext: ViewportPropertiesProvider, Disposable {
    companion object {
        const val canvasSize = 320f
    }

    private val disposable = CompositeDisposable()

    val camera = OrthographicCamera().also {
        // The true flag flips the y axis, so y grows downward from a top-left origin.
        it.setToOrtho(true, canvasSize, canvasSize)

        Log.d(
            GdxRenderContext::class.java.simpleName, "Created camera with viewport dimensions:" +
                    " x [${it.viewportWidth}], y [${it.viewportHeight}]"
        )
    }

    val spriteBatch = SpriteBatch().also {
        disposable.add(GdxDisposable(it))
    }

    val shapeRenderer = ShapeRenderer().also {
        disposable.add(GdxDisposable(it))
    }

    val frameBufferManager = FrameBufferManager().also {
        disposable.add(it)
    }

    override val canvasWidth: Float get() = camera.viewportWidth

    override val canvasHeight: Float get() = camera.viewportHeight

    private val isDisposed = AtomicBoolean(false)

    init {
        // With this off, setting a uniform or attribute that a shader lacks does not throw.
        ShaderProgram.pedantic = false
    }

    fun prepareFrame() {

        // Clear screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClearStencil(0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        shapeRenderer.identity()
        spriteBatch.transformMatrix.idt()
        // The camera must update before combined is copied, or both drawers would project with a
        // stale matrix.
        camera.update()
        shapeRenderer.projectionMatrix = camera.combined
        spriteBatch.projectionMatrix = camera.combined
    }

    override fun isDisposed(): Boolean = isDisposed.get()

    override fun dispose() {
        disposable.dispose()

        isDisposed.set(true)

        Log.d(GdxRenderContext::class.java.simpleName, "GdxRenderContext was disposed!")
    }
}
