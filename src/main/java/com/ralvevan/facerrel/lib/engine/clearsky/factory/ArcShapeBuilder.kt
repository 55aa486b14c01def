/*
 * ShapeBuilder for arcs: buildShapeNode hands the outer radius, inner radius and fill percent
 * dependencies to a new ArcNode, reading the properties at call time, so reassigned values apply.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ArcNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency

class ArcShapeBuilder(
        var outerRadius: Dependency<Float>,
        var innerRadius: Dependency<Float>,
        var fillPercent: Dependency<Float>): ShapeBuilder() {

    override fun buildShapeNode() : DependencySceneNode {
        return ArcNode(outerRadius, innerRadius, fillPercent)
    }

}
