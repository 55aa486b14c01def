package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.google.android.gms.common.api.Releasable
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.util.FPSTracker
import com.ralvevan.facerrel.lib.engine.util.FrameRateListener
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.camera.SimpleCamera
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction.DrawVertexContainerInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction.GL20RenderInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction.SetCameraMVPInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction.SetShaderInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.instruction.SetTextureInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.ShaderProgram
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.SimpleFragmentShader
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader.SimpleVertexShader
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex.TexturedQuad
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.min

/**
 * Draws a rotating textured quad with a plain GLES 2.0 renderer and shows the reported frame rate
 * through progressSubject.
 */
class ClearSkyTestActivity: Activity() {

    // The renderer which draws the test scene on the GLSurfaceView
    val renderer:ClearSkyTestActivity.ClearSkyRenderer = ClearSkyTestActivity.ClearSkyRenderer(this)
    val progressSubject:BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)

    /**
     * Unsynchronized lazy, first read on the main thread during onCreate.
     */
    val sceneLazy = lazy(LazyThreadSafetyMode.NONE) { ProgressSubjectBridge(progressSubject) }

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
            renderer.timer.attachListener(sceneLazy.value)

            // Observe the framerate on the main thread
            val fpsText = this@ClearSkyTestActivity.findViewById<TextView>(R.id.fps_text)
            // onDrawFrame runs on the GL thread, so values pushed from there are moved to the main
            // thread before they reach any view.
            val observer = progressSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { fps -> fpsText.text = String.format(Locale.getDefault(), "%.2f fps", fps) },
                    { error -> Log.e(ClearSkyTestActivity::class.java.simpleName, "Frame rate stream failed", error) })
            // Keeping the observer in disposables lets onDestroy end the subscription, so it stops
            // holding the activity.
            this@ClearSkyTestActivity.disposables.add(observer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        //Cancel and dispose of the renderer (releases GLES resources)
        findViewById<GLSurfaceView>(R.id.surface_view).queueEvent { renderer.release() }

        //Clean up Disposables as needed
        disposables.dispose()
    }

    /**
     * An implementation of FrameRateListener which simply pushes framerate events to
     * a progress subject.
     */
    class ProgressSubjectBridge(val subject:BehaviorSubject<Float>):FrameRateListener{

        override fun onFrameRateChanged(fps: Float) {
            subject.onNext(fps)
        }
    }

    /**
     * A GLSurfaceView.Renderer implementation which draws a rotating textured quad.
     */
    class ClearSkyRenderer(val activity: ClearSkyTestActivity): GLSurfaceView.Renderer, Releasable {

        /**
         * Ticked once at the end of every onDrawFrame.
         */
        val timer:FPSTracker = FPSTracker()
        val sceneLazy = lazy(LazyThreadSafetyMode.NONE) { ShaderProgram(SimpleVertexShader(), SimpleFragmentShader()) }

        /**
         * This holds all of the matrix-related logic that we need to execute stuff
         */
        var surfaceWidth:Int = 0
        /**
         * Both sizes stay 0 until the first onSurfaceChanged.
         */
        var surfaceHeight:Int = 0
        val matrices:SimpleCamera = SimpleCamera()

        //Whether frames are drawn
        var ready:Boolean = true

        //Define the timestamp at which the current image asset began animating
        var startTimeMillis:Long = System.currentTimeMillis()

        /**
         * The ordered list of operations which are executed to draw each frame. It is
         * rebuilt in onSurfaceCreated.
         */
        val drawCommands:ArrayList<GL20RenderInstruction> = ArrayList()

        /**
         * Each frame clears, rebuilds the matrix, runs the steps, flushes and ticks. The clear,
         * flush and tick also run when drawing is skipped, so frames keep being counted.
         */
        override fun onDrawFrame(unused: GL10?) {

            //Clear the current window with an EGL clear bit
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            // && short-circuits, so the GL error flag is only read when ready. A pending error
            // skips drawing for this frame.
            if(ready && checkGlError { error -> logGlError("drawing a frame", error) }){

                // Set the rotation angle: elapsed seconds times 20 degrees. For example, 4.5 s
                // gives 90°. It keeps growing, and rotateM accepts any angle.
                matrices.rotate(20f, (System.currentTimeMillis() - startTimeMillis)/1000f)

                //First set the eye position and rotate by the current angle, then combine the
                //view and projection matrices into a single matrix.
                matrices.calculateViewMatrix()
                matrices.calculateModelViewProjectionMatrix()

                //Execute each draw command with error checking...
                try{
                    // Reading the error after each step attributes a GL error to the step that
                    // raised it. An exception stops the remaining steps for this frame only.
                    drawCommands.forEach { step ->
                        step.render(null)
                        checkGlError { error -> logGlError("running [$step]", error) }
                    }
                }catch(t:Throwable){
                    // The exception is logged and not rethrown, so the next frame still renders.
                    Log.e(ClearSkyRenderer::class.java.simpleName,
                            "Encountered an Exception while drawing; the output will not be correct!", t)
                }
            }

            GLES20.glFlush()

            // Ticks even on frames where nothing was drawn.
            timer.increment()
        }

        override fun onSurfaceChanged(unused: GL10?, width: Int, height: Int) {
            surfaceWidth = width
            surfaceHeight = height
            GLES20.glViewport(0, 0, width, height)

            //Configure the new projection matrix
            // The horizontal extent is scaled by the aspect ratio. For example, 800x400 gives
            // x in [-2, 2] and y in [-1, 1], with near 3 and far 7. That range contains the
            // eye distance of 3.2 used in onDrawFrame.
            matrices.calculateProjectionMatrix(width, height)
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

            val textureHandle = TexturedQuad()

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
            // value TexturedQuad starts with.
            val bitmap = BitmapFactory.decodeResource(activity.resources, resId, options)

            if(bitmap != null){
                val textureIds = IntArray(1)

                //Generate one texture pointer
                GLES20.glGenTextures(1, textureIds, 0)
                textureHandle.textureHandle = textureIds[0]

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
                ready = true
                // Steps run in list order: clear, matrix, texture bind, then vertices. Every step
                // uses the one ShaderProgram the lazy holds.
                drawCommands.add(sceneLazy.value.let{ base ->
                    SetShaderInstruction(base)
                })

                drawCommands.add(sceneLazy.value.let{ base ->
                    SetCameraMVPInstruction(base, matrices)
                })

                drawCommands.add(sceneLazy.value.let { base ->
                    SetTextureInstruction(base, textureHandle)
                })

                drawCommands.add(sceneLazy.value.let { base ->
                    DrawVertexContainerInstruction(textureHandle, base)
                })

                //Check errors on completion; frames are not drawn after one
                checkGlError { error ->
                    logGlError("building the draw commands", error)
                    ready = false
                }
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
            sceneLazy.value.release()

            //Clear the draw commands
            drawCommands.clear()
        }

        companion object {
            @JvmStatic
            fun logGlError(task: String, error: Int) {
                Log.e(ClearSkyRenderer::class.java.simpleName, "OpenGL error [$error] while $task")
            }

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
