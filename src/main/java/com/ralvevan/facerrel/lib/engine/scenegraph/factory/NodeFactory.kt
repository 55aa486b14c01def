/*
 * Declares the final build step, which returns a SceneNode or null.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode

interface NodeFactory {
    fun buildNode(): SceneNode?
}
