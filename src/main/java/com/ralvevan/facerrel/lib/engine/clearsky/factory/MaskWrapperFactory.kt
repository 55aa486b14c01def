/*
 * Builds a MaskWrapperNode that pairs a renderable node with a mask node, or returns null. A mask
 * whose id equals TEST_ID gets a fixed rotating pentagon mask combined with DST_OUT. Any other
 * mask has its layer JSON forced to an opaque white circle, is decoded by the given
 * LayerMetaDecoder, and uses the mode mapped from its blend type. Errors are logged, not thrown.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.Log

import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ConstantRotationNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.MaskWrapperNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.RenderableNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.StyleNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.MaskLayer
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.LayerMetaDecoder
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.ShapeLayerDecoder
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass

import org.json.JSONObject

object MaskWrapperFactory {

    /**
     * Mask id that selects the built-in pentagon mask instead of decoding the layer JSON.
     */
    const val TEST_ID = "test"

    @JvmStatic
    fun build(wrappedNode: SceneNode, mask: MaskLayer, layerDecoder: LayerMetaDecoder): MaskWrapperNode? {

        // Stays null on every path that builds nothing, so a non-renderable decode and a caught
        // error both return null.
        var maskNode: MaskWrapperNode? = null

        try {
            // The smart cast here lets wrappedNode go to both wrapper constructors as a
            // RenderableNode.
            if (wrappedNode !is RenderableNode) return null

            // Build the mask node.
            if (mask.maskID == TEST_ID) {
                maskNode = buildTestWrapper(wrappedNode)
            } else {
                // validateProperties writes into mask.layerJson itself, so the MaskLayer keeps the
                // overwritten opacity, color and shape after this call.
                val node = layerDecoder.decode(
                        validateProperties(mask.layerJson), true)
                // A decoded node that is not renderable leaves maskNode null instead of raising an
                // error.
                if (node is RenderableNode) {

                    // Build the masked node.
                    maskNode = MaskWrapperNode(
                            wrappedNode,
                            node,
                            MaskLayer.blendTypeToPorterDuffMode(mask.blendType)
                    )
                }
            }

        } catch (t: Throwable) {
            // Any Throwable from decoding or building ends here; the caller only sees a null
            // result.
            Log.e(
                    MaskWrapperFactory::class.java.simpleName,
                    "Encountered an Exception while building Mask Layer; aborting.",
                    t
            )
        }

        return maskNode
    }

    private fun validateProperties(layerJson: JSONObject): JSONObject {

        // Force the mask layer to render as an opaque white circle.
        layerJson.put("opacity", 100)
        layerJson.put("color", Color.WHITE)
        layerJson.put(ShapeLayerDecoder.SHAPE, ShapeLayerDecoder.SHAPE_CIRCLE)

        return layerJson
    }

    /**
     * Unlike the decoded path, the mode here is always DST_OUT, whatever blend type the mask layer
     * carries.
     */
    private fun buildTestWrapper(wrappedNode: RenderableNode): MaskWrapperNode {

        // Generate the rotating node that will hold the pentagons used for masking in the wrapper.
        val rotatingPoly = ConstantRotationNode(10F)

        // Generate the pentagon transformation node (center at (160,160)).
        val maskTransform = TransformNode(160F, 160F)
        // Nesting is transform, then rotation, then both pentagon nodes.
        maskTransform.attachChild(rotatingPoly)

        val fillPoly = PolygonShapeBuilder(
                Shape.PENTAGON,
                ConstantDependency(80F)
        )
        fillPoly.setColorNode(ColorNode(Color.WHITE))
        fillPoly.setStyleNode(StyleNode(Paint.Style.FILL))
        fillPoly.setDrawPass(RenderPass.DEFAULT)
        rotatingPoly.attachChild(fillPoly.build())

        val debugPoly = PolygonShapeBuilder(
                Shape.PENTAGON,
                ConstantDependency(80F)
        )
        // The debug outline is magenta with an alpha derived from 0.6 by ColorNode.toAlphaInt.
        debugPoly.setColorNode(ColorNode(Color.MAGENTA, ColorNode.toAlphaInt(0.6)))
        debugPoly.setStyleNode(StyleNode(Paint.Style.STROKE))
        debugPoly.setDrawPass(RenderPass.DEBUG)
        // Both pentagons share the same rotation node, so they turn together.
        rotatingPoly.attachChild(debugPoly.build())

        return MaskWrapperNode(wrappedNode, maskTransform, PorterDuff.Mode.DST_OUT)
    }
}
