/*
 * Draws a transparent, shader-driven overlay into a TextureView, with all EGL and GL work on a
 * dedicated HandlerThread. The surface callbacks and the presentation setter run on the view's
 * thread; they only record values, convert sizes to dp and post work to the render handler. The
 * Renderer draws from Choreographer frame callbacks on that thread and keeps re-posting only while
 * the effect is still changing. release() posts teardown for every texture still held and then
 * lets the thread finish its queued work.
 */
package com.ralvevan.facerrel.ui.compose.aicreation

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import android.view.TextureView
import com.ralvevan.facerrel.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.ceil

/**
 * A transparent TextureView driven by Choreographer.
 */
internal class AiCreationFieldView(
    context: Context,
) : TextureView(
    context.applicationContext
),
    TextureView.SurfaceTextureListener {

    /**
     * Each field is copied into renderer state: working makes amount climb, completed picks the
     * slow fade, visible gates drawing, reduceMotion freezes elapsed and amount, idle is passed
     * into each frame, and motionSpeed scales how fast elapsed advances.
     */
    data class Presentation(
        val working: Boolean,
        val completed: Boolean,
        val visible: Boolean,
        val reduceMotion: Boolean,
        val idle: Boolean,
        val motionSpeed: Float,
    )

    /**
     * The thread is started at construction, so work posted before any surface exists still runs
     * in order.
     */
    private val renderThread = HandlerThread("AiCreationField")
        .apply { start() }
    private val renderHandler = Handler(renderThread.looper)
    private val renderer: Renderer
    /**
     * Holds textures given to the renderer and not yet destroyed; onSurfaceTextureDestroyed and
     * release() use it to decide who releases each texture.
     */
    private val surfaces = linkedSetOf<SurfaceTexture>()

    /**
     * Set once by release() and never cleared; after that, callbacks and presentation changes stop
     * posting work.
     */
    private var released = false

    var presentation: Presentation? = null
        set(value) {
            field = value
            // The value is stored even after release; null leaves the renderer's current state
            // unchanged.
            if (released || value == null) return
            // Copied into the renderer state on the render thread, then rendering restarts.
            renderHandler.post {
                with(renderer.state) {
                    isCompleted = value.working
                    slowFade = value.completed
                    // Unless visible is true, the frame callback draws nothing and does not post
                    // itself again.
                    idle = value.visible
                    // With reduceMotion set, elapsed and amount stop advancing and the shader gets
                    // time 0.
                    completed = value.reduceMotion
                    resting = value.idle
                    // motionSpeed scales elapsed: a speed of 2 adds 2 s of elapsed for each real
                    // second.
                    time = value.motionSpeed
                    // Reduced motion freezes amount, so it is pinned: 1 while working, else 0.
                    if (value.reduceMotion) amount = if (value.working) 1f else 0f
                    // Cleared so the first frame after a change uses the assumed 1/30 s step
                    // instead of the gap since the last drawn frame, which may be long.
                    lastFrameNanos = null
                }
                renderer.restartRendering()
            }
        }

    init {
        // The fragment shader text is read on the constructing thread; only compiling it needs the
        // GL context.
        val fragmentShader = resources.openRawResource(R.raw.ai_creation_field_frag)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        renderer = Renderer(fragmentShader)
        // Not opaque, so pixels cleared to alpha 0 let content beneath show through.
        isOpaque = false
        isClickable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        surfaceTextureListener = this
    }

    override fun onSurfaceTextureAvailable(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        if (released) return
        surfaces += surfaceTexture
        // Sizes are converted here, where resources are read, and then handed over; for example,
        // 1080 px at density 2.625 gives 412 dp.
        val widthDp = width.positivePixelsToDp(resources.displayMetrics.density)
        val heightDp = height.positivePixelsToDp(resources.displayMetrics.density)
        renderHandler.post {
            renderer.surfaceTexture = surfaceTexture
            renderer.widthDp = widthDp
            renderer.heightDp = heightDp
            renderer.restartRendering()
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        if (released) return
        val widthDp = width.positivePixelsToDp(resources.displayMetrics.density)
        val heightDp = height.positivePixelsToDp(resources.displayMetrics.density)
        renderHandler.post {
            // A size change for a texture the renderer no longer holds is ignored.
            if (renderer.surfaceTexture === surfaceTexture) {
                renderer.widthDp = widthDp
                renderer.heightDp = heightDp
                renderer.restartRendering()
            }
        }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Returning true for an untracked texture lets the view release it; returning false keeps
        // it alive until the renderer releases it on the render thread.
        if (!surfaces.remove(surfaceTexture)) return true
        // After release(), teardown for this texture has already been posted, so it is not posted
        // again.
        if (!released) {
            renderHandler.post {
                renderer.release(surfaceTexture)
            }
        }
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit

    /**
     * Called once the view leaves composition. Textures still held are released on the render
     * thread, then the thread quits after its queued work.
     */
    fun release() {
        if (released) return
        released = true
        for (surfaceTexture in surfaces) {
            renderHandler.post { renderer.release(surfaceTexture) }
        }
        // quitSafely still runs the release messages posted just above, then stops the looper.
        renderThread.quitSafely()
    }

    private class Renderer(
        private val fragmentSource: String,
    ) {
        /**
         * Lazy, so getInstance runs on first use inside posted work, which ties frame callbacks to
         * the render thread's looper.
         */
        private val choreographer by lazy {
            Choreographer.getInstance()
        }
        /**
         * time starts at 1, so elapsed advances in real time until a presentation arrives.
         */
        val state = AiCreationFieldState().apply { time = 1f }
        var surfaceTexture: SurfaceTexture? = null
        private var windowSurface: Surface? = null
        private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
        private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
        private var program = 0
        private var positionLocation = -1
        private var uniformLocation = -1
        var widthDp = 1
        var heightDp = 1
        /**
         * Set on any rendering error and never cleared; restartRendering will not post again, so
         * the effect stays off.
         */
        private var failed = false
        /**
         * Earliest frame time at which the next draw may happen; 0 means draw at the next
         * callback.
         */
        private var nextFrameNanos = 0L
        private val surfaceSize = IntArray(2)
        /**
         * Eight floats sent as two vec4s; index 7 is never written and stays 0.
         */
        private val uniforms = FloatArray(8)
        /**
         * One oversized triangle whose corners reach 3, so its part inside the clip square covers
         * the whole viewport.
         */
        private val vertexBuffer: FloatBuffer = ByteBuffer
            .allocateDirect(3 * 2 * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(
                    floatArrayOf(
                        -1f, -1f,
                        3f, -1f,
                        -1f, 3f,
                    ),
                )
                position(0)
            }

        var paused = false

        private val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (paused || failed) return
                if (surfaceTexture == null) return
                // Caps drawing near 60 fps with 0.5 ms slack: on a 120 Hz display, after a draw at
                // t the callback at t+8.3 ms is skipped and the one at t+16.7 ms draws.
                if (
                    frameTimeNanos + 500_000L < nextFrameNanos
                ) {
                    choreographer.postFrameCallback(this)
                    return
                }

                val frame = if (!state.idle) {
                    null
                } else {
                    val lastFrame = state.lastFrameNanos
                    // Step in seconds, capped at 1/15 s; without a previous frame 1/30 s is assumed.
                    val delta = if (lastFrame != null) {
                        ((frameTimeNanos - lastFrame).coerceAtLeast(0L) / 1e9).toFloat()
                            .coerceAtMost(0.06666667f)
                    } else {
                        0.033333335f
                    }
                    state.lastFrameNanos = frameTimeNanos
                    val reduced = state.completed
                    if (!reduced) {
                        state.elapsed = state.time * delta + state.elapsed
                        // From 0, amount reaches 1 after 0.8 s of steps; from 1 it falls to 0 in
                        // 0.25 s, or in 1.1 s when slowFade is set.
                        state.amount = if (state.isCompleted) {
                            (delta / 0.8f + state.amount).coerceAtMost(1f)
                        } else {
                            (state.amount - delta / (if (state.slowFade) 1.1f else 0.25f)).coerceAtLeast(0f)
                        }
                    }
                    // With reduced motion the frame time is always 0, and amount keeps the value
                    // pinned by the presentation setter.
                    AiCreationFieldState.Frame(
                        if (reduced) 0f else state.elapsed,
                        state.amount,
                        !state.isCompleted,
                        state.slowFade,
                        state.resting,
                    )
                }
                if (frame == null) return
                try {
                    // The GL setup is built on the first drawn frame and again after releaseEgl
                    // resets program to 0.
                    if (program == 0) initializeRenderer()
                    // The viewport uses the surface's real pixel size, while the shader receives
                    // the dp size from uniforms 0 and 1.
                    check(
                        EGL14.eglQuerySurface(
                            display,
                            eglSurface,
                            EGL14.EGL_WIDTH,
                            surfaceSize,
                            0,
                        ),
                    )
                    check(
                        EGL14.eglQuerySurface(
                            display,
                            eglSurface,
                            EGL14.EGL_HEIGHT,
                            surfaceSize,
                            1,
                        ),
                    )
                    val width = surfaceSize[0]
                    val height = surfaceSize[1]
                    check(width > 0 && height > 0)
                    GLES20.glViewport(0, 0, width, height)
                    GLES20.glClearColor(0f, 0f, 0f, 0f)
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                    GLES20.glUseProgram(program)
                    GLES20.glVertexAttribPointer(
                        positionLocation,
                        2,
                        GLES20.GL_FLOAT,
                        false,
                        0,
                        vertexBuffer,
                    )
                    GLES20.glEnableVertexAttribArray(positionLocation)
                    uniforms[0] = widthDp.toFloat()
                    uniforms[1] = heightDp.toFloat()
                    uniforms[2] = frame.time
                    uniforms[3] = frame.amount
                    uniforms[4] = if (frame.completed) 1f else 0f
                    uniforms[5] = if (frame.shouldSnap) 1f else 0f
                    uniforms[6] = if (frame.idle) 1f else 0f
                    // A count of 2 uploads uniforms[0..7] into u[0] and u[1].
                    GLES20.glUniform4fv(uniformLocation, 2, uniforms, 0)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3)
                    check(EGL14.eglSwapBuffers(display, eglSurface))

                    // Frames keep coming while visible, not reduced, and either working or still
                    // fading; once amount reaches 0 with working off, the chain stops until
                    // restartRendering.
                    val needsFreshFrame =
                        state.idle &&
                            !state.completed &&
                            (state.isCompleted || state.amount > 0f)
                    if (needsFreshFrame) {
                        val frameDuration = 1_000_000_000L / 60L
                        // Late by at least a frame, the schedule resyncs to now plus 16.67 ms;
                        // otherwise it steps from the previous target, keeping a steady cadence.
                        nextFrameNanos =
                            if (
                                nextFrameNanos == 0L ||
                                frameTimeNanos - nextFrameNanos >= frameDuration
                            ) {
                                frameTimeNanos + frameDuration
                            } else {
                                nextFrameNanos + frameDuration
                            }
                        choreographer.postFrameCallback(this)
                    }
                } catch (error: RuntimeException) {
                    // check failures throw IllegalStateException and land here too; EGL is torn
                    // down and nothing more is drawn.
                    failed = true
                    releaseEgl()
                    Log.w("AiCreationField", "Generation effect unavailable")
                }
            }
        }

        /**
         * Requires surfaceTexture to be set; it builds display, config, context, window surface
         * and program in that order, and any failure throws to the catch in doFrame.
         */
        private fun initializeRenderer() {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            check(display != EGL14.EGL_NO_DISPLAY)
            check(
                EGL14.eglInitialize(
                    display,
                    IntArray(2),
                    0,
                    IntArray(2),
                    0,
                ),
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            check(
                EGL14.eglChooseConfig(
                    display,
                    intArrayOf(
                        EGL14.EGL_RENDERABLE_TYPE,
                        EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_SURFACE_TYPE,
                        EGL14.EGL_WINDOW_BIT,
                        EGL14.EGL_RED_SIZE,
                        8,
                        EGL14.EGL_GREEN_SIZE,
                        8,
                        EGL14.EGL_BLUE_SIZE,
                        8,
                        EGL14.EGL_ALPHA_SIZE,
                        8,
                        EGL14.EGL_NONE,
                    ),
                    0,
                    configs,
                    0,
                    configs.size,
                    count,
                    0,
                ) && count[0] > 0,
            )
            val config = requireNotNull(configs[0])
            eglContext = EGL14.eglCreateContext(
                display,
                config,
                EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE),
                0,
            )
            check(eglContext != EGL14.EGL_NO_CONTEXT)
            windowSurface = Surface(requireNotNull(surfaceTexture))
            eglSurface = EGL14.eglCreateWindowSurface(
                display,
                config,
                windowSurface,
                intArrayOf(EGL14.EGL_NONE),
                0,
            )
            check(eglSurface != EGL14.EGL_NO_SURFACE)
            check(EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext))

            val vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER,
                """
                attribute vec2 position;
                varying vec2 vUv;
                void main() {
                    gl_Position = vec4(position, 0.0, 1.0);
                    vUv = vec2((position.x + 1.0) * 0.5, (1.0 - position.y) * 0.5);
                }
            """,
            )
            // Both shaders are deleted whether linking succeeds or fails; a linked program keeps
            // what it needs.
            try {
                val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
                try {
                    program = GLES20.glCreateProgram().also { handle ->
                        GLES20.glAttachShader(handle, vertexShader)
                        GLES20.glAttachShader(handle, fragment)
                        GLES20.glLinkProgram(handle)
                    }
                    val linked = IntArray(1)
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0)
                    check(linked[0] != 0)
                } finally {
                    GLES20.glDeleteShader(fragment)
                }
            } finally {
                GLES20.glDeleteShader(vertexShader)
            }
            positionLocation = GLES20.glGetAttribLocation(program, "position")
            // All eight floats go in through the location of the first array element; if the
            // shader lacks position or u, the check throws.
            uniformLocation = GLES20.glGetUniformLocation(program, "u[0]")
            check(positionLocation >= 0 && uniformLocation >= 0)
        }

        /**
         * Returns a compiled shader handle, or deletes it and throws IllegalStateException.
         */
        private fun compileShader(type: Int, source: String): Int {
            val handle = GLES20.glCreateShader(type)
            GLES20.glShaderSource(handle, source)
            GLES20.glCompileShader(handle)
            val status = IntArray(1)
            GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) {
                GLES20.glDeleteShader(handle)
                check(false) { "Field shader compilation failed" }
            }
            return handle
        }

        fun release(surfaceTexture: SurfaceTexture) {
            // Textures other than the current one are ignored, so a second release of the same
            // texture does nothing.
            if (this.surfaceTexture !== surfaceTexture) return
            choreographer.removeFrameCallback(frameCallback)
            releaseEgl()
            this.surfaceTexture = null
            surfaceTexture.release()
        }

        /**
         * Works after a partial setup: each handle is freed only if it was created, and all are
         * reset so the next frame can build them again.
         */
        private fun releaseEgl() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                if (program != 0) GLES20.glDeleteProgram(program)
                // Unbinds the context before destroying the surface and context.
                EGL14.eglMakeCurrent(
                    display,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT,
                )
                if (eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(display, eglSurface)
                }
                if (eglContext != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(display, eglContext)
                }
                EGL14.eglTerminate(display)
                EGL14.eglReleaseThread()
            }
            windowSurface?.release()
            windowSurface = null
            program = 0
            eglSurface = EGL14.EGL_NO_SURFACE
            eglContext = EGL14.EGL_NO_CONTEXT
            display = EGL14.EGL_NO_DISPLAY
        }

        fun restartRendering() {
            val callback = frameCallback
            // Removing first keeps a single callback pending; resetting nextFrameNanos makes the
            // next callback draw at once.
            choreographer.removeFrameCallback(callback)
            nextFrameNanos = 0L
            if (
                !paused &&
                !failed &&
                surfaceTexture != null
            ) {
                choreographer.postFrameCallback(callback)
            }
        }
    }

    private companion object {
        fun Int.positivePixelsToDp(density: Float): Int =
            ceil(coerceAtLeast(0) / density).toInt().coerceAtLeast(1)
    }
}
