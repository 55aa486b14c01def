/*
 * Turns one layer's JSON into a scene subtree. The layer's type picks a content decoder, and the
 * content goes under a transform node. If the layer names a mask, the subtree is wrapped by the
 * matching mask from the parser context's list. Last, a visibility node is added that depends on
 * the render mode. Mask layers stop after the transform, so they can be used through the layers
 * that name them. The type decoders are each built from this decoder.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.engine.clearsky.factory.MaskWrapperFactory
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyVisibilityNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.legacy.RenderModeDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.MaskLayer
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import org.json.JSONObject

/**
 * Decodes one layer of a legacy face: its content by type, placed by the layer's position and
 * rotation, masked when it names a mask layer, and shown only in the render modes it is enabled
 * for.
 */
class LayerMetaDecoder(private val context: Context, parserContext: ParserContext) : LayerDecoder(parserContext) {

    /**
     * Callers that pass no mask flag get null for layers marked as masks, so a plain decode never
     * returns a mask layer.
     */
    override fun decode(encodedData: JSONObject?): SceneNode? = decode(encodedData, false)

    /**
     * Decodes a layer; a mask layer only when [isMaskLayer] is set (masks are drawn through the
     * layers that name them).
     */
    fun decode(layerJson: JSONObject?, isMaskLayer: Boolean): SceneNode? {
        val json = layerJson ?: return null
        // A layer marked as a mask is left out of the normal pass and is only built when the flag
        // asks for it.
        if (!isMaskLayer && json.optBoolean(MaskLayer.IS_MASK)) {
            return null
        }
        // An unknown type, or a type decoder that returns null, ends the whole layer with null, so
        // no transform or wrapper is made for it.
        val content = when (json.optString(TYPE)) {
            TYPE_SHAPE -> ShapeLayerDecoder(this).decode(json)
            TYPE_TEXT -> TextLayerDecoder(this).decode(json)
            // The image and dynamic image types both go to the image decoder, which is the only
            // one given the Android context.
            TYPE_IMAGE, ImageLayerDecoder.TYPE_DYNAMIC_IMAGE -> ImageLayerDecoder(context, this).decode(json)
            else -> {
                Log.w(LayerMetaDecoder::class.java.simpleName, "Skipping layer of unknown type [${json.optString(TYPE)}].")
                null
            }
        } ?: return null

        val transform = TransformNodeDecoder(parserContext.scriptEngine).decode(json)
        transform.attachChild(content)
        // A mask layer returns here, with no mask or visibility wrapper of its own.
        if (isMaskLayer) {
            return transform
        }

        var layer: SceneNode = transform
        val maskID = json.optString(MaskLayer.MASK_ID)
        // A blank or missing mask ID leaves the transform unwrapped. So does an ID with no
        // matching mask layer, or a null from the factory.
        if (maskID.isNotBlank()) {
            parserContext.maskLayers.firstOrNull { it.maskID == maskID }?.let { mask ->
                MaskWrapperFactory.build(transform, mask, this)?.let { layer = it }
            }
        }

        // Each flag adds one visible mode. Ambient is off unless set, while active and detailed
        // are on unless set to false. Example: {"low_power": true, "state_active_2": false} adds
        // the ambient and active modes only.
        val visibility = RenderModeDependency(ConstantDependency(true), ConstantDependency(false))
        if (json.optBoolean(AMBIENT_ENABLED, false)) visibility.addVisibleMode(RenderEnvironment.RenderMode.AMBIENT)
        if (json.optBoolean(ACTIVE_ENABLED, true)) visibility.addVisibleMode(RenderEnvironment.RenderMode.ACTIVE)
        if (json.optBoolean(DETAILED_ENABLED, true)) visibility.addVisibleMode(RenderEnvironment.RenderMode.DETAILED)
        return DependencyVisibilityNode(visibility).apply { attachChild(layer) }
    }

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_SHAPE = "shape"
        const val TYPE_IMAGE = "image"
        const val AMBIENT_ENABLED = "low_power"
        const val ACTIVE_ENABLED = "state_active_1"
        const val DETAILED_ENABLED = "state_active_2"
    }
}
