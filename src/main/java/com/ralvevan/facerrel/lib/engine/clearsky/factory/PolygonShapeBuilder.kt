/*
 * ShapeBuilder for regular polygons: buildShapeNode passes the current shape and radius dependency
 * to a new DependencyPolygonNode.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory

import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyPolygonNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency

class PolygonShapeBuilder(var shape: Shape, var radius: Dependency<Float>): ShapeBuilder() {

    /**
     * A side count is turned into a Shape by Shape.withSides before the primary constructor runs.
     */
    constructor(sides: Int, radius: Dependency<Float>) : this(Shape.withSides(sides), radius)

    override fun buildShapeNode(): DependencySceneNode {
        return DependencyPolygonNode(shape, radius)
    }
}
