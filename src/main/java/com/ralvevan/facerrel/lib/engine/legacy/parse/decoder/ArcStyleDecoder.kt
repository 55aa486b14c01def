/*
 * Checks whether a layer's JSON describes an arc shape and, if so, reads its outer ("radius") and
 * inner ("inner_radius") values as float dependencies; decode returns null in every case. Each
 * value becomes a ConstantDependency when its text parses as a float, and otherwise a
 * LegacyFloatScriptProperty evaluated by the parser context's script engine.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.StyleNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import com.ralvevan.facerrel.lib.engine.legacy.script.dependency.LegacyFloatScriptProperty
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder
import org.json.JSONObject

class ArcStyleDecoder(private val parserContext: ParserContext) :
    DataDecoder<JSONObject, StyleNode> {

    /**
     * The shape key and arc value come from ShapeLayerDecoder, so both decoders match the same
     * JSON.
     */
    companion object {
        @JvmStatic
        val SHAPE = ShapeLayerDecoder.SHAPE

        @JvmStatic
        val SHAPE_ARC = ShapeLayerDecoder.SHAPE_ARC

        const val OUTER_RADIUS = "radius"

        const val INNER_RADIUS = "inner_radius"
    }

    override fun decode(encodedData: JSONObject?): StyleNode? {
        // A null input skips all parsing.
        encodedData?.let { layerJson ->
            if (layerJson.optString(SHAPE) == SHAPE_ARC) {
                parseFloatOrScriptDependecy(encodedData, OUTER_RADIUS)
                parseFloatOrScriptDependecy(encodedData, INNER_RADIUS)
            }
        }

        return null
    }

    /**
     * This method will pull a float value from the provided [layerJson] for the provided [key].
     */
    private fun parseFloatOrScriptDependecy(
        layerJson: JSONObject,
        key: String
    ): Dependency<Float>? {
        // A key that is absent yields null.
        return if (layerJson.has(key)) {
            val heightString = layerJson.getString(key)
            try {
                // For example, "12.5" gives a constant 12.5f, while text that toFloat rejects
                // throws NumberFormatException and is kept as a script expression.
                ConstantDependency(heightString.toFloat())
            } catch (e: NumberFormatException) {
                LegacyFloatScriptProperty(
                    parserContext.scriptEngine,
                    heightString,
                    1f
                )
            }
        } else null
    }
}
