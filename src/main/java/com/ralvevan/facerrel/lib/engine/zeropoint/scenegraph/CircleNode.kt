package com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph

import android.util.Log

import com.ralvevan.facerrel.lib.engine.clearsky.Shape

/**
 * A [ShapeNode] subclass for the Zeropoint scene graph-based engine
 * that specifically renders a circle shape.
 */
class CircleNode : ShapeNode {

    /**
     * The default constructor
     */
    constructor() : super() {

        // Log node creation
        Log.d(CircleNode::class.java.simpleName, "Created a new CircleNode!")
    }

    /**
     * Update instance properties
     */
    override fun updateSelf(currentTimeMillis: Long): Boolean {

        // Set the type of shape to draw
        renderable.shape = Shape.CIRCLE

        // Continue
        return super.updateSelf(currentTimeMillis)
    }
}
