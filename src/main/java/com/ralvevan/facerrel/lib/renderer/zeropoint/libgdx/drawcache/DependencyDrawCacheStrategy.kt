/*
 * Turns a scene graph into an ordered draw cache of renderable states. generate empties the shared
 * state list, walks the node queue the graph builds from its root, and keeps each GdxSceneNode's
 * state in queue order. It then appends that list to a new ArrayDrawCache. Another graph type, a
 * missing root or an empty queue gives an empty cache.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.drawcache

import android.util.Log

import com.ralvevan.facerrel.lib.engine.SceneGraph
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.zeropoint.ZeroPointSceneGraph
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.GdxSceneNode
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.ArrayDrawCache
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.DrawCache
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.drawcache.DrawCacheStrategy
import com.ralvevan.facerrel.lib.renderer.zeropoint.RenderableState

import java.util.ArrayDeque
import java.util.ArrayList

/**
 * Version of [DrawCacheStrategy] that relies on [ZeroPointSceneGraph]'s dependency queue, making the assumption that
 * all draw actions should be executed in order of least dependent, most dependent.
 */
class DependencyDrawCacheStrategy : DrawCacheStrategy<RenderableState<*>> {

    // Cache of all RenderableStates to append to the draw cache
    private val stateList = ArrayList<RenderableState<*>>()

    override fun generate(sceneGraph: SceneGraph?): DrawCache<RenderableState<*>> {
        // Clearing first keeps states from an earlier call out of this cache.
        flushCache()

        // A null graph or one that is not a ZeroPointSceneGraph skips straight to returning an
        // empty cache, with no warning.
        if (sceneGraph != null && sceneGraph is ZeroPointSceneGraph) {
            val root: SceneNode? = sceneGraph.rootNode
            if (root != null) {
                val nodeQueue = sceneGraph.buildNodeQueue(ArrayDeque(), root)

                if (nodeQueue.size <= 0) {
                    Log.w(DependencyDrawCacheStrategy::class.java.simpleName,
                        "ZeroPointSceneGraph did not produce any scene nodes!")
                }

                // Nodes that are not GdxSceneNode are passed over silently, and stateList keeps
                // the queue's order.
                nodeQueue.forEach { node ->
                    if (node is GdxSceneNode) {
                        // A null state is logged and skipped, so one empty node does not stop the
                        // rest.
                        val renderableState = node.get() as RenderableState<*>?
                        if (renderableState != null) {
                            stateList.add(renderableState)
                        } else {
                            Log.w(DependencyDrawCacheStrategy::class.java.simpleName,
                                "GdxSceneNode exists, but did not produce any render instructions! "
                                        + "[$node]")
                        }
                    }
                }
            } else {
                Log.w(DependencyDrawCacheStrategy::class.java.simpleName,
                    "ZeroPointSceneGraph did not have a root node!")
            }
        }

        // A fresh cache is built on each call; with collected states A, B, C, it receives A, then
        // B, then C.
        return ArrayDrawCache<RenderableState<*>>().apply {
            stateList.forEach { state ->
                append(state)
            }
        }
    }

    /**
     * The list stays filled after generate returns, until this runs or generate is called again.
     */
    override fun flushCache() {
        stateList.clear()
    }
}
