/*
 * Decodes one JSON layer into an image SceneNode, or null when the input is null or the layer is a
 * mask. The context's imageNodeFactory collects settings from the layer, transform, image, colour
 * and interaction parsers in turn, and buildNode then turns those settings into the node.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.decoder

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.ColorParser
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.ImageParser
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.InteractionParser
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.LayerParser
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.TransformParser
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder

import org.json.JSONObject

/**
 * Canonical instruction for decoding a Image only schema node
 */
class ImageDecoder<T>(
        private val factoryContext: SceneGraphFactoryContext<T, *>
) : DataDecoder<JSONObject, SceneNode> {

    /**
     * The decoder's T ties only the first type argument of the context; the second stays a star
     * projection.
     */
    override fun decode(encodedData: JSONObject?): SceneNode? {
        // Left null when the JSON is null or LayerParser.isMask reports a mask, since buildNode is
        // then never reached.
        var sceneNode: SceneNode? = null

        encodedData?.let { json ->
            if (!LayerParser.isMask(json)) {
                // Parsers write into this factory rather than returning values, so every parser
                // call must come before buildNode to be part of the node.
                factoryContext.imageNodeFactory.let { factory ->

                    // Use parsers to execute required transformations
                    LayerParser.isActiveModeEnabled(json, factory)
                    LayerParser.isAmbientModeEnabled(json, factory)
                    LayerParser.isDetailedModeEnabled(json, factory)
                    LayerParser.usesComplications(json, factory)
                    TransformParser.parseTransformPosition(json, factory, factoryContext)
                    TransformParser.parseTransformRotation(json, factory, factoryContext)
                    ImageParser.parseScale(json, factory, factoryContext)
                    ImageParser.parseImage(json, factory, factoryContext)
                    ImageParser.parseImageAlignment(json, factory, factoryContext)
                    ColorParser.parseColor(json, factory, factoryContext)
                    ColorParser.parseAlpha(json, factory, factoryContext)
                    ColorParser.parseAmbientColor(json, factory, factoryContext)
                    InteractionParser.parseComplicationAction(json, factory, factoryContext)

                    // Build our node immediately
                    sceneNode = factory.buildNode()
                }
            }
        }

        return sceneNode
    }
}
