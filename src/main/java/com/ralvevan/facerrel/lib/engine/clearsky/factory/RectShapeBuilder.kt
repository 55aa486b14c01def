/*
 * ShapeBuilder for rectangles: buildShapeNode creates a DependencyRectNode from the width and
 * height dependencies and the alignment, reading them when called, so reassigned properties apply.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyRectNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency

class RectShapeBuilder(
        var width: Dependency<Float>,
        var height: Dependency<Float>,
        var alignment : Alignment): ShapeBuilder() {

    override fun buildShapeNode(): DependencySceneNode {
        return DependencyRectNode(width, height, alignment)
    }

}
