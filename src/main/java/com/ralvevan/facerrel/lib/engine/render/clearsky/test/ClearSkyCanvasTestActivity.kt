package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import android.widget.TextView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.BaseSceneGraph
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.ClearMode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ClearScreenNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ConstantRotationNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.render.clearsky.ClearSkyRenderView
import com.ralvevan.facerrel.lib.engine.util.FrameRateListener
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass
import kotlin.math.min
import unnamed.ClearSkyViewFactory
import unnamed.FpsOverlayFactory
import unnamed.FrameRateUpdate

/**
 * An example of a basic built-in-canvas-based rendering activity.
 */
class ClearSkyCanvasTestActivity : Activity() {

    //Lazily created resources
    val frameRateText = lazy(LazyThreadSafetyMode.NONE, FpsOverlayFactory(this))
    /**
     * Unsynchronized lazies must be read from one thread only. Both are first read on the main
     * thread in onCreate.
     */
    val clearSkyView = lazy(LazyThreadSafetyMode.NONE, ClearSkyViewFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Inflate the view and set it as the root content view
        setContentView(R.layout.activity_clear_sky_test_canvas)

        //Now that the base view is inflated, let's pull in the ClearSkyView
        clearSkyView.value.let { renderView ->

            //Add a FrameRateListener to the view, which will update the overlay text
            //on the mainthread when new framerate information is available
            renderView.setFrameRateListener(frameRateText.value)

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
        override fun onFrameRateChanged(fps: Float) {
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
            val sceneRoot = BaseSceneGraph().apply {
                //Create a parent container with a basic canvas
                val containerCanvas = ClearScreenNode(ClearMode.RGB_BUFFER,
                        RenderPass.INITIALIZE, Color.parseColor("#201020"))
                setRootNode(containerCanvas)

                //Now translate the container to the center of the render view
                val translateLayer = TransformNode(width/2f, height/2f)
                // Translating by half the size puts the origin at the view centre. For example, a
                // 400x300 view translates to (200, 150).
                containerCanvas.attachChild(translateLayer)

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
                translateLayer.attachChild(BitmapBuilder(ConstantDependency(bitmap),
                        ConstantDependency(size),
                        ConstantDependency(size)).apply {
                    // CENTER alignment combined with the centre translation places the quad's
                    // middle at the view centre.
                    setAlignment(Alignment.CENTER)
                    setDrawPass(RenderPass.DEFAULT)
                    // The quad turns at 20 degrees a second from its first frame.
                    appendTransform(ConstantRotationNode(20f))
                }.build())
            }

            //Once the canvas is initialized, set it as the render view's
            //scene graph
            renderView.setSceneGraph(sceneRoot)

            //Remove self as listener since we are built now and no longer listening...
            renderView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
