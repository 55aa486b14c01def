package com.ralvevan.facerrel.lib.engine

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode

import io.reactivex.disposables.Disposable

/**
 * Contract-type for compiled SceneGraph implementation(s).
 */
interface SceneGraph: Disposable{

    /**
     * Retrieves the root node from this graph.
     */
    val rootNode: SceneNode?

    /**
     * Sets the root node of this graph.
     *
     * @param rootNode The node that should be treated as the root of the SceneGraph.
     */
    fun setRootNode(rootNode: SceneNode)

    /**
     * Executes the next step in the animation and sets up the necessary data in the node graph
     * for the following draw() call. Returns true if changes were made to the SceneGraph
     * (e.g. a timeline was advanced), and false if no modifications were required.
     */
    fun update(currentTimeMillis: Long): Boolean
}
