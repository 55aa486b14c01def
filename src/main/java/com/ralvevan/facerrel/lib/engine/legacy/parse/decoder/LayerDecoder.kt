package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import com.ralvevan.facerrel.lib.engine.legacy.script.dependency.AlphaFloatProperty
import com.ralvevan.facerrel.lib.engine.legacy.script.dependency.LegacyColorScriptProperty
import com.ralvevan.facerrel.lib.engine.legacy.script.dependency.LegacyFloatScriptProperty
import com.ralvevan.facerrel.lib.engine.legacy.script.dependency.LegacyStringScriptProperty
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.LayerParser
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.theme.ThemeTarget
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder
import org.json.JSONObject

/**
 * Base of the decoders that turn (a part of) a legacy layer's JSON into nodes. A value in the
 * JSON is either a constant or a script, which becomes a dependency that the [ParserContext]'s
 * script engine evaluates on every frame.
 */
abstract class LayerDecoder(val parserContext: ParserContext) : DataDecoder<JSONObject, Any> {

    constructor(layerDecoder: LayerDecoder) : this(layerDecoder.parserContext)

    /** A number, or a script giving one; [fallback] when the key is absent. */
    fun parseFloatDependency(json: JSONObject, key: String, fallback: Float): Dependency<Float> {
        val value = json.optString(key).trim()
        if (value.isEmpty()) {
            return ConstantDependency(fallback)
        }
        return value.toFloatOrNull()?.let { ConstantDependency(it) }
            ?: LegacyFloatScriptProperty(parserContext.scriptEngine, value, fallback)
    }

    /** A text, in which tags and expressions are filled in. */
    fun parseStringDependency(json: JSONObject, key: String, default: String): Dependency<String> =
        LegacyStringScriptProperty(parserContext.scriptEngine, json.optString(key, default), default)

    /** A color integer, or a script giving one; null when the key is absent. */
    fun parseColorDependency(json: JSONObject, key: String, default: Int): Dependency<Int>? {
        val value = json.optString(key).trim()
        if (value.isEmpty()) {
            return null
        }
        return value.toIntOrNull()?.let { ConstantDependency(it) }
            ?: LegacyColorScriptProperty(parserContext.scriptEngine, value, default)
    }

    /** The layer's opacity ("opacity", a percentage) as a fraction; opaque when absent. */
    fun parseAlphaDependency(json: JSONObject): Dependency<Float> {
        val value = json.optString(OPACITY).trim()
        if (value.isEmpty()) {
            return ConstantDependency(1f)
        }
        return value.toFloatOrNull()?.let { ConstantDependency(0.01f * it) }
            ?: AlphaFloatProperty(parserContext.scriptEngine, value, 100f)
    }

    /** The face's theme color properties that color this layer (ColorParser's rule). */
    fun themeColorProperties(json: JSONObject): List<ThemeProperty<String>> = parserContext.themeProperties.filter {
        it.type == ThemeProperty.Type.COLOR && it.target?.matches(ThemeTarget.Type.LAYER, LayerParser.getLayerID(json)) == true
    }

    companion object {
        const val TYPE = "type"
        const val COLOR = "color"
        const val OPACITY = "opacity"
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }
}
