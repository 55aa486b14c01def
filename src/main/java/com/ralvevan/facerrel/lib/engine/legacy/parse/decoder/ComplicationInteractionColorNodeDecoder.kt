/*
 * Builds the color node for a complication's interaction layer. Its alpha comes from a
 * ComplicationClickAlphaDependency keyed by the layer's complication_id. Its color comes from the
 * layer's "color" field through the inherited parseColorDependency. With no JSON, the node is
 * white with a constant alpha of 1.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.graphics.Color
import android.util.Log
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.ComplicationClickAlphaDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import org.json.JSONObject

class ComplicationInteractionColorNodeDecoder(parserContext: ParserContext) :
    LayerDecoder(parserContext) {

    /**
     * Lets a decoder be created from an existing LayerDecoder by reusing its parser context.
     */
    constructor(layerDecoder: LayerDecoder) : this(layerDecoder.parserContext)

    override fun decode(encodedData: JSONObject?): ColorNode? {

        val alphaDependency: Dependency<Float> = if (encodedData != null) {
            // getInt throws when complication_id is missing, so such a layer fails to decode
            // rather than getting the default alpha.
            val complicationId = encodedData.getInt("complication_id")
            Log.d(
                ComplicationInteractionColorNodeDecoder::class.java.simpleName,
                "Found ComplicationID [$complicationId] while decoding Interaction Layer Color."
            )
            ComplicationClickAlphaDependency(complicationId)
        } else {
            ConstantDependency(1f)
        }

        val colorDependency =
            if (encodedData != null) parseColorDependency(encodedData, "color", Color.WHITE)
            else null

        // If no color dependency was produced, the color falls back to constant white.
        return DependencyColorNode(
            colorDependency ?: ConstantDependency(Color.WHITE),
            alphaDependency
        )
    }

}
