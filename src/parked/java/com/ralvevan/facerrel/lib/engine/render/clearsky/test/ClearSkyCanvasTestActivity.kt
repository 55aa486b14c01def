package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import android.widget.TextView
import com.ralvevan.facerrel.lib.R
import com.ralvevan.facerrel.lib.engine.render.clearsky.ClearSkyRenderView
import kotlin.math.min
import unnamed.AlignmentSpec
import unnamed.BufferType
import unnamed.ClearSkyViewFactory
import unnamed.ColorLayer
import unnamed.ConstantRef
import unnamed.DrawContext
import unnamed.FpsOverlayFactory
import unnamed.FrameRateListener
import unnamed.FrameRateUpdate
import unnamed.LazyFactory
import unnamed.QuadOptions
import unnamed.SceneGraph
import unnamed.TexturedQuadBuilder
import unnamed.TranslateLayer

/**
 * An example of a basic built-in-canvas-based rendering activity.
 */
class ClearSkyCanvasTestActivity : Activity() {

    //Lazily created resources
    val frameRateText = LazyFactory.createUnsynchronized(FpsOverlayFactory(this))
    /**
     * Unsynchronized lazies must be read from one thread only. Both are first read on the main
     * thread in onCreate.
     */
    val clearSkyView = LazyFactory.createUnsynchronized(ClearSkyViewFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Inflate the view and set it as the root content view
        setContentView(R.layout.activity_clear_sky_test_canvas)

        //Now that the base view is inflated, let's pull in the ClearSkyView
        clearSkyView.value.let { renderView ->

            //Add a FrameRateListener to the view, which will update the overlay text
            //on the mainthread when new framerate information is available
            renderView.frameRateListener = frameRateText.value as FrameRateTextListener

            //Add a layout listener which initializes the canvas view at startup
            renderView.viewTreeObserver
                    .addOnGlobalLayoutListener(SceneSetupListener(this, renderView))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * An implementation of FrameRateListener which updates the contents of a text view with
     * a new framerate whenever a new number is provided.
     */
    class FrameRateTextListener(val textView:TextView) :
            FrameRateListener{

        /**
         * Views may only be touched on the main thread, so the update is posted to the main looper
         * whatever thread reports the rate.
         */
        override fun onFrameRate(fps: Float) {
            Handler(Looper.getMainLooper()).post(FrameRateUpdate(this, fps))
        }
    }

    /**
     * An implementation of ViewTreeObserver.OnGlobalLayoutListener which installs a
     * base scene graph.
     */
    class SceneSetupListener(val activity: ClearSkyCanvasTestActivity,
                             val renderView: ClearSkyRenderView):ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * This runs after layout, so width and height are the measured size rather than the 0 they
         * would be in onCreate. Global layout fires on every layout pass, so the listener removes
         * itself at the end and the scene and bitmap are built once.
         */
        override fun onGlobalLayout() {
            //Cache the size of the render view
            val width = renderView.width
            val height = renderView.height

            //Build a new hierarchy
            val sceneRoot = SceneGraph().apply {
                //Create a parent container with a basic canvas
                val containerCanvas = ColorLayer(BufferType.RGB_BUFFER,
                        DrawContext.INITIALIZE, Color.parseColor("#201020"))
                addChild(containerCanvas)

                //Now translate the container to the center of the render view
                val translateLayer = TranslateLayer(width/2f, height/2f)
                // Translating by half the size puts the origin at the view centre. For example, a
                // 400x300 view translates to (200, 150).
                containerCanvas.addChild(translateLayer)

                // Basing the size on the shorter side keeps the quad inside the view in either
                // orientation. For example, 400x300 gives minSize 300 and a 150x150 quad.
                val minSize = min(width, height).toFloat()
                // decodeResource returns null if the resource cannot be decoded, and that null is
                // wrapped as is.
                val bitmap = BitmapFactory.decodeResource(activity.resources,
                        R.drawable.facer_preview_square)

                //Size the layer to half of the smaller dimension
                val size = minSize / 2f

                //Now build and add the actual drawable layer
                translateLayer.addChild(TexturedQuadBuilder(ConstantRef(bitmap),
                        ConstantRef(size),
                        ConstantRef(size)).apply {
                    // CENTER alignment combined with the centre translation places the quad's
                    // middle at the view centre.
                    alignment = AlignmentSpec.CENTER
                    drawContext = DrawContext.DEFAULT
                    configure(QuadOptions().apply {
                        speed = 20f
                        startTime = 0L
                    })
                }.build())
            }

            //Once the canvas is initialized, set it as the render view's
            //scene graph
            renderView.sceneGraph = sceneRoot

            //Remove self as listener since we are built now and no longer listening...
            renderView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
