package com.ralvevan.facerrel.lib.engine.zeropoint

import android.util.Log

import com.badlogic.gdx.Gdx
import com.ralvevan.facerrel.lib.engine.SceneGraph
import com.ralvevan.facerrel.lib.engine.WatchfaceEventListener
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.dependency.DynamicDependencyMonitor
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxBitmapFontCache
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxImageCache
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxComplicationMonitor
import com.ralvevan.facerrel.lib.utils.EventTrigger
import com.ralvevan.facerrel.lib.utils.KotlinUtil.safeCallback
import com.ralvevan.facerrel.lib.utils.KotlinUtil.safeInvoke

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Queue
import java.util.concurrent.atomic.AtomicReference

/**
 * Scene graph that drives the script engine and the root node's updates while the image and
 * font caches finish loading, and forwards watchface events to the script engine.
 */
class ZeroPointSceneGraph(
        private val scriptEngine: ScriptEngine<String, String>,
        private val imageCache: GdxImageCache,
        private val fontCache: GdxBitmapFontCache,
        private val onLoadCompleteEventTrigger: EventTrigger,
        private val shouldLoadIncrementally: Boolean = true) : SceneGraph, WatchfaceEventListener {

    companion object {
        const val splashScreenFilename = "facer_splash.png"
    }

    private var preloadFrameCount: Int = 0
    private var wasDoneLoading: Boolean = false
    private val rootNodeRef: AtomicReference<SceneNode> = AtomicReference()
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Updates the script engine and the root GraphNode with the given current time.
     * Until loading is done, only the first 10 frames are updated.
     *
     * @param currentTimeMillis    The current time in milliseconds.
     * @return True if the root node was updated, false otherwise
     */
    override fun update(currentTimeMillis: Long): Boolean {
        // Until loading finishes, only the first 10 frames run the script engine and the root
        // node. After that the counter no longer gates anything.
        val updated: Boolean = if (wasDoneLoading || preloadFrameCount < 10) {
            preloadFrameCount++
            
            scriptEngine.update(currentTimeMillis)
            DynamicDependencyMonitor.invalidate()
            GdxComplicationMonitor.invalidate()
            
            // With no root node set yet, the frame counts as not updated.
            rootNodeRef.get()?.update(currentTimeMillis) ?: false
        } else {
            false
        }
        
        // Loading advances on every frame, even when the update above was skipped.
        return continueLoading().let { isDoneLoading ->
            if (isDoneLoading && isDoneLoading != wasDoneLoading) {
                onLoadCompleteEventTrigger.onStart()
                Log.d(ZeroPointSceneGraph::class.java.simpleName, "SceneGraph should have started interpolating.")
            } else if (false == isDoneLoading) {
                // When rendering is not continuous and the mode is ambient, ask for another frame
                // so loading keeps progressing.
                Gdx.graphics?.takeIf { !it.isContinuousRendering }?.also {
                    if (RenderEnvironment.RenderMode.AMBIENT == RenderEnvironment.getInstance().getRenderMode()) {
                        Gdx.graphics?.requestRendering()
                    }
                }
            }
            
            wasDoneLoading = isDoneLoading
            
            updated
        }
    }

    /**
     * Fonts start loading only once all images are done. A null result counts as not done.
     */
    fun continueLoading(): Boolean = imageCache.update().let { doneLoading ->
        if (doneLoading) {
            safeInvoke(fontCache) { update(shouldLoadIncrementally) }
        } else {
            null
        }
    } ?: false

    /**
     * Adds nodes depth-first, each parent before its children. Children that are not SceneNode are
     * skipped, along with their subtrees.
     */
    fun buildNodeQueue(queue: Queue<SceneNode>, currentNode: SceneNode): Queue<SceneNode> {
        queue.add(currentNode)
        if (currentNode.children.size > 0) {
            for (child in currentNode.children) {
                if (child is SceneNode) {
                    buildNodeQueue(queue, child)
                }
            }
        }
        return queue
    }

    /**
     * Sets a new root GraphNode for the Watchface, disposing of the
     * previous root GraphNode if one existed before calling this method.
     */
    override fun setRootNode(rootNode: SceneNode) {
        // Setting the same node again changes nothing. CompositeDisposable.remove disposes the old
        // root, and the new root must implement Disposable or the cast throws.
        rootNodeRef.getAndSet(rootNode).also {
            if (it != rootNode) {
                if (it != null) {
                    disposable.remove(it as Disposable)
                }
                disposable.add(rootNode as Disposable)
            }
        }
    }

    override val rootNode: SceneNode? get() = rootNodeRef.get()

    /**
     * Watchface events are forwarded to the script engine when it listens for them.
     */
    override fun onDim() {
        if (scriptEngine is WatchfaceEventListener) scriptEngine.onDim()
    }

    override fun onWake() {
        if (scriptEngine is WatchfaceEventListener) scriptEngine.onWake()
    }

    override fun onPause() {
        if (scriptEngine is WatchfaceEventListener) scriptEngine.onPause()
    }

    override fun onResume() {
        if (scriptEngine is WatchfaceEventListener) scriptEngine.onResume()
    }

    override fun onTimeTick() {
        // NOP
    }

    /**
     * Reports disposed only once the nodes and both caches are all disposed.
     */
    override fun isDisposed(): Boolean = disposable.isDisposed && imageCache.isDisposed && fontCache.isDisposed

    override fun dispose() {
        // This disposes the current root node. Any root set afterwards is disposed as soon as it
        // is added.
        disposable.dispose()
        
        imageCache.safeCallback { 
            dispose()
        }
        
        fontCache.safeCallback { 
            dispose() 
        }
        
        Log.d(ZeroPointSceneGraph::class.java.simpleName, "ZeroPointSceneGraph was disposed!")
    }
}
