/*
 * Builds a fixed splash scene: a black rectangle reaching past the canvas on every side, then the
 * splashFileName image centred in the canvas. doWork sets up the context's shape and image
 * factories in turn, builds one node from each and attaches both to a new root SceneNode, which it
 * returns.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph

import android.content.Context
import android.graphics.Color

import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation

/**
 * Canonical instruction for generating a static node graph for the splash screen.
 */
open class BuildSplashScreenOperation<I, T>(context: Context, private val splashFileName: String) :
        ContextBoundOperation<SceneGraphFactoryContext<I, T>, SceneNode>(context) {

    override fun doWork(input: SceneGraphFactoryContext<I, T>?) : SceneNode {
        val sceneNode = SceneNode()

        // Without a factory context the root is returned with no children.
        if (input != null) {
            input.let { factoryContext ->
                factoryContext.shapeNodeFactory.let { shapeFactory ->
                    val extraSize = canvasSize * 0.2f
                    // extraSize is 20% of the canvas, 64 at size 320, and is added once per side,
                    // so the rectangle is 448 wide.
                    val adjustedCanvasSize = canvasSize + extraSize + extraSize

                    shapeFactory.setDynamicModeOneEnabled(true)
                    shapeFactory.setDynamicModeTwoEnabled(true)
                    shapeFactory.setAmbientModeEnabled(true)
                    shapeFactory.setShape(Shape.RECTANGLE)
                    shapeFactory.setColorARGB(Color.BLACK)
                    shapeFactory.setAmbientColorARGB(Color.BLACK)
                    shapeFactory.setScale(adjustedCanvasSize, adjustedCanvasSize)
                    // Shifting the origin back by 64 makes the square span -64 to 384 on each
                    // axis, covering the 0 to 320 canvas.
                    shapeFactory.setPosition(-extraSize, -extraSize)

                    sceneNode.attachChild(shapeFactory.buildNode())
                }

                factoryContext.imageNodeFactory.let { imageFactory ->
                    val halfCanvasSize = canvasSize * 0.5f

                    imageFactory.setDynamicModeOneEnabled(true)
                    imageFactory.setDynamicModeTwoEnabled(true)
                    imageFactory.setAmbientModeEnabled(true)
                    imageFactory.setImageByFilename(splashFileName, factoryContext)
                    imageFactory.setAlignment(Alignment.CENTER)
                    imageFactory.setPosition(halfCanvasSize, halfCanvasSize)
                    // The scale is 1.2 times half the canvas, 192 by 192 at size 320, around the
                    // centre point 160,160 set just above.
                    imageFactory.setScale(halfCanvasSize * 1.20f, halfCanvasSize * 1.20f)

                    sceneNode.attachChild(imageFactory.buildNode())
                }
            }
        }

        return sceneNode
    }

    companion object {
        /**
         * Default size reference for most display pack canvases.
         */
        private var canvasSize = 320f
    }
}
