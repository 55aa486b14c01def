package com.ralvevan.facerrel.lib.engine.zeropoint

import android.util.Log
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.FPSLogger
import com.ralvevan.facerrel.lib.engine.SceneGraph
import com.ralvevan.facerrel.lib.engine.ViewportPropertiesProvider
import com.ralvevan.facerrel.lib.engine.WatchfaceEventListener
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.input.ClickBoundable
import com.ralvevan.facerrel.lib.engine.input.PointInBoundsClickTraverser
import com.ralvevan.facerrel.lib.engine.scenegraph.GraphNodeTraverser
import com.ralvevan.facerrel.lib.engine.util.FPSTracker
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderer
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import io.reactivex.disposables.Disposable
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class GdxEngine (private val renderer: GdxRenderer, private val onCreateListener: GdxEngineListener) : ApplicationListener,
    WatchfaceEventListener, ViewportPropertiesProvider, Disposable{

    //define a listener interface that will be called back when the pipeline is created, so other classes can begin their
    //tasks
    interface GdxEngineListener {
        fun onGdxEngineCreated(engine: GdxEngine)

        //call on every frame so objects listening for changes can update
        fun onFrame()
    }

    companion object {
        /**
         * An interval of zero lets a timed update run on every render call in ambient mode, unless
         * paused.
         */
        private const val AMBIENT_FRAME_RATE = 0f
        /**
         * Despite the name this is an interval in milliseconds, not a rate: 1000 / 30 ≈ 33.3 ms
         * between timed updates, so about 30 updates per second.
         */
        private val ACTIVE_FRAME_RATE: Float = TimeUnit.SECONDS.toMillis(1).toFloat() / 30f
    }

    private var lastUpdateTime: Long = 0

    private val sceneGraphRef = AtomicReference<SceneGraph?>()

    private val eventQueue = ArrayDeque<Runnable>()

    private val fpsTracker = FPSTracker()

    private val fpsLogger = FPSLogger()

    private val isPaused = AtomicBoolean(false)

    private val shouldForceNextFrame = AtomicBoolean(false)

    private val isDisposed = AtomicBoolean(false)

    data class GraphTransition (val sceneGraph: SceneGraph?,
        val prepare: (SceneGraph) -> Boolean, val onSet: (sceneGraph: SceneGraph) -> Unit)

    fun setSceneGraph(sceneGraph: SceneGraph?): SceneGraph? {
        val oldSceneGraph = sceneGraphRef.getAndSet(sceneGraph)
        // This is set even when the same graph is passed again, so the next frame always updates.
        shouldForceNextFrame.set(true)

        //call a function that will recreate the render context and associated resources on the next frame if the scenegraph
        //was actually set to something new
        if (oldSceneGraph != sceneGraph) {
            renderer.recreateRenderContextOnNextFrame()

            if (oldSceneGraph != null) {
                // push adds at the head and poll takes from the head, so queued events run newest
                // first. Disposal waits for a later runSingleFrame call instead of happening here.
                eventQueue.push{
                    //if the old scenegraph wasn't null, dispose it since its no longer needed
                    oldSceneGraph.dispose()
                }
            }
        }

        return oldSceneGraph
    }

    //the offered scene graph is never made active; it is disposed right away
    fun setSceneGraphWhenReady(sceneGraph: SceneGraph?, prepare: (sceneGraph: SceneGraph) -> Boolean,
        onSet: (sceneGraph: SceneGraph) -> Unit) {

        if (sceneGraph != null) {
            sceneGraph.dispose()
        }
    }

    override fun create() {
        renderer.create()

        // This runs after renderer.create() so the listener sees a renderer that is already set
        // up.
        KotlinUtil.safeCallback(onCreateListener){ onGdxEngineCreated(this@GdxEngine) }
    }

    private fun shouldUpdate(): Boolean {
        // A missing RenderEnvironment gives a null mode, which is not AMBIENT, so the active
        // interval is used.
        val updateInterval = if (RenderEnvironment.getInstance()?.renderMode != RenderEnvironment.RenderMode.AMBIENT)
                ACTIVE_FRAME_RATE else AMBIENT_FRAME_RATE
        return System.currentTimeMillis() - lastUpdateTime >= updateInterval
                && !isPaused.get()
    }

    fun update(currentTimeMillis: Long) {
        // The let block yields Unit, never null, so the draw cache is cleared only when there is
        // no scene graph.
        sceneGraphRef.get()?.let {

            //tell the scene graph to update itself for the given time
            if (it.update(currentTimeMillis)) {

                //it has indicated that it believes its render model has changed, and thus we need to ensure the render model
                //is updated
                renderer.updateDrawCache(it)
             }
        } ?: renderer.clearDrawCache()
    }

    override fun render() {
        runSingleFrame(false)
    }

    fun runSingleFrame(shouldForceUpdate: Boolean) {
        //process one event from the queue
        KotlinUtil.safeCallback(eventQueue.poll()) { run() }

        // The checks short-circuit, so the force flag is only cleared when the two earlier checks
        // are false; otherwise it stays set and forces an update on a later frame.
        if (shouldUpdate() || shouldForceUpdate || shouldForceNextFrame.getAndSet(false)) {
            update(System.currentTimeMillis())
            // The interval is measured from after the update finishes, not from when it started.
            lastUpdateTime = System.currentTimeMillis()
        }

        renderer.render()

        fpsLogger.log()
    }

    override fun pause() {
        Log.d(GdxEngine::class.java.simpleName, "GDX Engine was PAUSED.")
        isPaused.set(true)

        (sceneGraphRef.get() as? WatchfaceEventListener)?.onPause()
    }

    override fun resume() {
        Log.d(GdxEngine::class.java.simpleName, "GDX Engine was RESUMED.")
        isPaused.set(false)

        (sceneGraphRef.get() as? WatchfaceEventListener)?.onResume()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDim() {
        Log.d(GdxEngine::class.java.simpleName, "GDX Engine onDim()")

        //relay this message to the scene graph
        (sceneGraphRef.get() as? WatchfaceEventListener)?.onDim()

        //on the render thread, force a single frame and then request rendering
        Gdx.app?.postRunnable{

            runSingleFrame(true)

            // Rendering is requested after the forced frame so the result is drawn even when
            // rendering is not continuous.
            Gdx.graphics?.requestRendering()
        }
    }

    override fun onTimeTick() {
        Log.d(GdxEngine::class.java.simpleName, "GDX Engine onTimeTick()")

        (sceneGraphRef.get() as? WatchfaceEventListener)?.onTimeTick()

        // Unlike onDim, this frame runs right away on the calling thread instead of being posted.
        runSingleFrame(true)
    }

    override fun onWake() {
        Log.d(GdxEngine::class.java.simpleName, "GDX Engine onWake()")

        (sceneGraphRef.get() as? WatchfaceEventListener)?.onWake()
    }

    fun handleClickEvent (posX: Float, posY: Float) {
        //no scenegraph?
        val sceneGraph = sceneGraphRef.get()
        if (sceneGraph == null) {
            return
        }

        // This maps screen pixels to canvas units: for a 400-unit canvas on a 320-pixel screen the
        // factor is 1.25, so a touch at x=160 tests at x=200.
        val offsetXInc = canvasWidth / Gdx.graphics.width
        val offsetYInc = canvasHeight / Gdx.graphics.height

        val updatedX = posX * offsetXInc
        val updatedY = posY * offsetYInc

        //crawl the tree looking for clickable events
        sceneGraph.rootNode?.let {

         // The root must be a GraphNode or the cast throws. Traversal does not stop at the first
         // hit, so every clickable node whose bound contains the point gets onClicked.
         GraphNodeTraverser().traverse(it as GraphNode) { node ->

                    if (node is ClickBoundable) {

                    val clickBound = node.clickBound
                    val objectReference = node.javaClass.simpleName
                    if (node.isClickable()) {
                        if (clickBound == null) {
                            Log.w(PointInBoundsClickTraverser::class.java.simpleName, "NEW Found Clickable Object [${objectReference}] , but bounds were null.")
                        }else { //we have a clickbound
                            Log.d(PointInBoundsClickTraverser::class.java.simpleName, "NEW Testing Clickable Object against local point [${updatedX}, ${updatedY}]; bounds are [${clickBound.toString()}]")
                            if (clickBound!!.test(updatedX, updatedY)) {
                                (node as ClickBoundable).onClicked()
                                Log.d(PointInBoundsClickTraverser::class.java.simpleName, "NEW Click Traverser found Clicked Object [${objectReference}] for local point [${updatedX}, ${updatedY}]")
                            }
                        }
                    }
                    }
            }
        }
    }

    override val canvasWidth: Float
        get() = renderer.canvasWidth

    override val canvasHeight: Float
        get() = renderer.canvasHeight

    override fun isDisposed(): Boolean {
        return isDisposed.get()
    }

    override fun dispose() {
        sceneGraphRef.get()?.dispose()
        isDisposed.set(true)
        Log.d(GdxEngine::class.java.simpleName, "GdxEngine was Disposed!")
    }

    //requests that the internal renderer be resized
    override fun resize(width: Int, height: Int) {
        renderer.resize(width, height)
    }
}
