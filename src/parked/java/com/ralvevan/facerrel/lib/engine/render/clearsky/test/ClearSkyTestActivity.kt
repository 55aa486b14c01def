package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import android.os.Bundle
import android.util.Log
import com.google.android.gms.common.api.Releasable
import com.ralvevan.facerrel.lib.R
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.min
import unnamed.AssetSupplier
import unnamed.CallbackObserver
import unnamed.ClearStep
import unnamed.CompositeDisposable
import unnamed.ComponentFactory2
import unnamed.DrawErrorHandler
import unnamed.ErrorHandler3
import unnamed.ExtraSupplier
import unnamed.FrameRateListener
import unnamed.GlErrorHandler
import unnamed.HandlerConsumer
import unnamed.LazyFactory
import unnamed.MatrixStep
import unnamed.ProgressFactory
import unnamed.ProgressMapper
import unnamed.ReadyHandler
import unnamed.RenderCache
import unnamed.RenderStep
import unnamed.SchedulerProvider
import unnamed.ShaderProgram
import unnamed.SourceObservable
import unnamed.StateHolder
import unnamed.SwitchConsumer
import unnamed.SwitchSupplier
import unnamed.TextureBinder
import unnamed.TextureHolder
import unnamed.TransformMatrices
import unnamed.VertexStep

/**
 * Draws a rotating textured quad with a plain GLES 2.0 renderer and shows the reported frame rate
 * through progressSubject.
 */
class ClearSkyTestActivity: Activity() {

    // The renderer which draws the test scene on the GLSurfaceView
    val renderer:ClearSkyTestActivity.ClearSkyRenderer = ClearSkyTestActivity.ClearSkyRenderer(this)
    val progressSubject:SourceObservable = SourceObservable.createDefault(0f)

    /**
     * Unsynchronized lazies; both are first read on the main thread during onCreate.
     */
    val sceneLazy = LazyFactory.createUnsynchronized(SwitchSupplier(this, 1))
    val assetLazy = LazyFactory.createUnsynchronized(AssetSupplier(this, 1))

    init {
        // Created but not kept
        LazyFactory.createUnsynchronized(ExtraSupplier(this, 1))
    }

    // Dispose of all subscriptions when the activity gets destroyed
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)

        //Inflate a view and use it as the root viewgroup
        setContentView(R.layout.activity_clear_sky_test)

        //Now cache the surfaceview and vend events to the renderer
        findViewById<GLSurfaceView>(R.id.surface_view).run {

            // Specify an OpenGL ES 2.0 client
            setEGLContextClientVersion(2)

            // Set the renderer for drawing on the GLSurfaceView
            setRenderer(renderer)

            // Add a listener to the renderer which pushes framerate events to the progress subject
            renderer.timer.add(sceneLazy.value as ProgressSubjectBridge)

            // Observe the framerate on the main thread
            val observer = CallbackObserver(SwitchConsumer(ProgressFactory(this@ClearSkyTestActivity, 0), 0),
                    HandlerConsumer(ProgressMapper()), ErrorHandler3.EMPTY_ACTION)
            // onDrawFrame runs on the GL thread, so values pushed from there are moved to the main
            // thread before they reach any view.
            progressSubject.observeOn(SchedulerProvider.mainThread()).subscribe(observer)
            // Keeping the observer in disposables lets onDestroy end the subscription, so it stops
            // holding the activity.
            this@ClearSkyTestActivity.disposables.add(observer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        //Cancel and dispose of the renderer (releases GLES resources)
        renderer.release()

        //Clean up Disposables as needed
        disposables.dispose()
    }

    /**
     * An implementation of FrameRateListener which simply pushes framerate events to
     * a progress subject.
     */
    class ProgressSubjectBridge(val subject:SourceObservable):FrameRateListener{

        override fun onFrameRate(fps: Float) {
            subject.emit(fps)
        }
    }

    /**
     * A GLSurfaceView.Renderer implementation which draws a rotating textured quad.
     */
    class ClearSkyRenderer(val activity: ClearSkyTestActivity): GLSurfaceView.Renderer, Releasable {

        /**
         * Ticked once at the end of every onDrawFrame.
         */
        val timer:StateHolder = StateHolder()
        val sceneLazy = LazyFactory.createUnsynchronized(ComponentFactory2())

        /**
         * This holds all of the matrix-related logic that we need to execute stuff
         */
        var surfaceWidth:Int = 0
        /**
         * Both sizes stay 0 until the first onSurfaceChanged.
         */
        var surfaceHeight:Int = 0
        val matrices:TransformMatrices = TransformMatrices()

        //Whether frames are drawn
        var ready:Boolean = true

        //Define the timestamp at which the current image asset began animating
        var startTimeMillis:Long = System.currentTimeMillis()

        /**
         * The ordered list of operations which are executed to draw each frame. It is
         * rebuilt in onSurfaceCreated.
         */
        val drawCommands:ArrayList<RenderStep> = ArrayList()

        /**
         * Each frame clears, rebuilds the matrix, runs the steps, flushes and ticks. The clear,
         * flush and tick also run when drawing is skipped, so frames keep being counted.
         */
        override fun onDrawFrame(unused: GL10?) {

            //Clear the current window with an EGL clear bit
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            // && short-circuits, so the GL error flag is only read when ready. A pending error
            // skips drawing for this frame.
            if(ready && checkGlError(GlErrorHandler(this, 0))){

                // Set the rotation angle
                (0f + ((System.currentTimeMillis() - startTimeMillis)/1000f)*20f).let {
                    // The angle in degrees is elapsed seconds times 20. For example, 4.5 s gives
                    // 90°. It keeps growing, and rotateM accepts any angle.
                    matrices.scale = it
                }

                //Cache local properties before dispatching draw commands
                matrices.mvpMatrix.also {
                    //First, set the eye position
                    Matrix.setLookAtM(it, 0, 0f, 0f, -3.2f,
                            0f, 0f, 0f, 0f,
                            1f, 0f)

                    //Then rotate by the current angle
                    Matrix.rotateM(it, 0, matrices.scale, 0f, 0f, 1f)

                    //Now combine the view and projection matrices into a single matrix.
                    Matrix.multiplyMM(matrices.projectionMatrix, 0, matrices.viewMatrix, 0, it, 0)
                }

                //Execute each draw command with error checking...
                try{
                    // Reading the error after each step attributes a GL error to the step that
                    // raised it. An exception stops the remaining steps for this frame only.
                    drawCommands.forEach { step ->
                        step.draw()
                        checkGlError(DrawErrorHandler(this, step))
                    }
                }catch(t:Throwable){
                    // The exception is logged and not rethrown, so the next frame still renders.
                    Log.e(ClearSkyRenderer::class.java.simpleName,
                            "Encountered an Exception while drawing; the output will not be correct!", t)
                }
            }

            GLES20.glFlush()

            // Ticks even on frames where nothing was drawn.
            timer.tick()
        }

        override fun onSurfaceChanged(unused: GL10?, width: Int, height: Int) {
            surfaceWidth = width
            surfaceHeight = height
            GLES20.glViewport(0, 0, width, height)

            //Configure the new projection matrix
            (width.toFloat()/height.toFloat()).let{
                // The horizontal extent is scaled by the aspect ratio. For example, 800x400 gives
                // x in [-2, 2] and y in [-1, 1], with near 3 and far 7. That range contains the
                // eye distance of 3.2 used in onDrawFrame.
                Matrix.frustumM(matrices.viewMatrix, 0,
                        -it, it, -1f, 1f, 3f, 7f)
            }
        }

        /**
         * GLSurfaceView calls this again whenever the EGL context is recreated. GL object names
         * from the old context are then invalid, so the texture and draw commands are rebuilt
         * here.
         */
        override fun onSurfaceCreated(unused: GL10?, config: EGLConfig?) {
            // Set the background frame color
            GLES20.glClearColor(0.2f,0.23f,0.22f,1f)

            // Results are unused
            min(surfaceWidth, surfaceHeight)
            min(surfaceWidth, surfaceHeight)

            // Resetting the start time restarts the rotation from 0 with each new surface.
            startTimeMillis = System.currentTimeMillis()

            // Result is unused
            RenderCache()
            val textureHandle = TextureHolder()

            //Cache the resource ID of the test image
            val resId = R.drawable.facer_preview_square

            //Decode the bitmap unscaled so it can be uploaded to OpenGL
            val options = BitmapFactory.Options().apply {
                // ARGB_8888 without density scaling uploads the texture at the resource's own
                // pixel size.
                inPreferredConfig = Bitmap.Config.ARGB_8888
                inScaled = false
            }
            // If this returns null, no texture is generated and textureHandle.id keeps whatever
            // value TextureHolder starts with.
            val bitmap = BitmapFactory.decodeResource(activity.resources, resId, options)

            if(bitmap != null){
                val textureIds = IntArray(1)

                //Generate one texture pointer
                GLES20.glGenTextures(1, textureIds, 0)
                textureHandle.id = textureIds[0]

                //Error if the native texture binding fails
                if (textureIds[0] <= 0) {
                    // GL never hands out texture name 0. This throw is outside the try blocks
                    // below, so it leaves onSurfaceCreated before any draw commands are rebuilt.
                    throw Exception("Unable to create new texture handle!!")
                }

                // Bind to the texture in OpenGL
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])

                // Set filtering
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                        GLES20.GL_NEAREST)
                // Both filters are NEAREST and there are no mipmaps. The default min filter
                // requires mipmaps, so without this setting the texture would be incomplete.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                        GLES20.GL_NEAREST)

                // Load the bitmap into the bound texture.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

                //Recycle the in memory bitmap after it has been written...
                bitmap.recycle()
            }

            //Now that the base setup is complete, we can install the "base" set of rendering
            //operations to be applied in this scene
            try {
                // Clearing first stops a repeated onSurfaceCreated from appending a second set of
                // steps.
                drawCommands.clear()
            }catch (t:Throwable) {
                Log.e(ClearSkyRenderer::class.java.simpleName,
                        "Encountered an Exception while building the DrawCache; render instructions are not fully built!", t)
                return
            }

            try {
                // Steps run in list order: clear, matrix, texture bind, then vertices. Every step
                // uses the one ShaderProgram the lazy holds.
                drawCommands.add((sceneLazy.value as ShaderProgram).let{ base ->
                    ClearStep(base)
                })

                drawCommands.add((sceneLazy.value as ShaderProgram).let{ base ->
                    MatrixStep(base, matrices)
                })

                drawCommands.add((sceneLazy.value as ShaderProgram).let { base ->
                    TextureBinder(base, textureHandle)
                })

                drawCommands.add((sceneLazy.value as ShaderProgram).let { base ->
                    VertexStep(base, textureHandle)
                })

                //Check errors on completion
                checkGlError(ReadyHandler(this))
            }catch (t:Throwable) {
                // If building stops partway, drawCommands keeps only the steps added so far, and
                // those are drawn each frame.
                Log.e(ClearSkyRenderer::class.java.simpleName,
                        "Encountered an Exception while building the DrawCache; render instructions are not fully built!", t)
            }
        }

        /**
         * Reading sceneLazy.value here creates the program if no frame ever did.
         */
        override fun release() {
            //Release the shader program
            (sceneLazy.value as ShaderProgram).release()

            //Clear the draw commands
            drawCommands.clear()
        }

        companion object {
            /**
             * Checks whether an OpenGL error is pending and if so passes it to onError.
             *
             * @return True if no error was pending
             */
            @JvmStatic
            fun checkGlError(onError: (Int) -> Unit): Boolean {
                // glGetError returns and clears one flag per call. Other pending errors stay for
                // later calls.
                val error:Int = GLES20.glGetError()
                if(error != GLES20.GL_NO_ERROR){
                    onError(error)

                    //Return a false value
                    return false
                }

                //Otherwise return true if this completed without errors
                return true
            }
        }
    }
}
