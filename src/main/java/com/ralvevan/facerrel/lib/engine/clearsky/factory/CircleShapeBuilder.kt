/*
 * ShapeBuilder for circles: buildShapeNode wraps the radius dependency in a new
 * DependencyCircleNode, using whatever radius is assigned when it is called.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyCircleNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency

class CircleShapeBuilder(var radius: Dependency<Float>) : ShapeBuilder() {

    override fun buildShapeNode(): DependencySceneNode {
        return DependencyCircleNode(radius)
    }
}
