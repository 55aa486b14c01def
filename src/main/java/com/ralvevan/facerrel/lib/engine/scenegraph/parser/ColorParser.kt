package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import android.util.Log
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Colorable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.theme.ThemeTarget
import org.json.JSONObject

object ColorParser {

    val COLOR = "color"
    val IS_TINTED = "is_tinted"
    val TINT_COLOR = "tint_color"
    val AMBIENT_MODE_COLOR = "low_power_color"
    /**
     * Opacity is stored as a percentage and converted to a fraction in parseAlpha.
     */
    val ALPHA = "opacity"

    /**
     * Parses color information from a provided [JSONObject] and sets the appropriate value on the
     * provided [Colorable] implementation.
     *
     * @param json the instance of [JSONObject] that will be parsed,
     * @param factory the implementation of [Colorable] that will be used.
     * @param factoryContext the implementation of [SceneGraphFactoryContext] that will be used.
     */
    fun parseColor(json: JSONObject,
                   factory: Colorable,
                   factoryContext: SceneGraphFactoryContext<*, *>) {
        // Determine if we should use a theme color
        if (LayerParser.isThemedLayer(json, factoryContext.themeProperties)) {
            // The theme check runs first, so a themed layer ignores is_tinted and color.
            parseThemeColor(json, factory, factoryContext)
        } else if (json.optBoolean(IS_TINTED)) {
            // optString returns a String and never null, so the let block always runs.
            val color : String = json.optString(TINT_COLOR)
            color?.let {
                // A plain decimal Int is a constant ARGB color: "-1" is 0xFFFFFFFF, opaque white.
                // Anything else goes to the script engine, including hex text or values above
                // Int.MAX_VALUE.
                color.toIntOrNull()?.let {
                    factory.setColorARGB(it)
                    Log.d(ColorParser::class.java.simpleName, "Parsed Constant Image Tint Color [$it] from [$color]")
                } ?: run {
                    factory.setScriptedColor(color, factoryContext.scriptEngine)
                }
            }
        } else {
            val color : String = json.optString(COLOR)
            color?.let {
                color.toIntOrNull()?.let {
                    factory.setColorARGB(it)
                    Log.d(ColorParser::class.java.simpleName, "Parsed Constant Color [$it] from [$color]")
                } ?: run {
                    factory.setScriptedColor(color, factoryContext.scriptEngine)
                }
            }
        }
    }

    /**
     * Parses alpha information from a provided [JSONObject] and sets the appropriate value on the
     * provided [Colorable] implementation.
     *
     * @param json the instance of [JSONObject] that will be parsed,
     * @param factory the implementation of [Colorable] that will be used.
     * @param factoryContext the implementation of [SceneGraphFactoryContext] that will be used.
     */
    fun parseAlpha(json: JSONObject, factory: Colorable, factoryContext: SceneGraphFactoryContext<*, *>) {
        json.optString(ALPHA)?.let { alpha ->
            alpha.toFloatOrNull()?.let {
                // Opacity is a percentage, so "50" sets 0.5f and "100" sets 1.0f.
                factory.setAlpha(it * 0.01f)
                Log.d(ColorParser::class.java.simpleName, "Parsed Constant Alpha [${it * 0.01f}] from [$alpha]")
            } ?: run {
                factory.setScriptedAlpha(alpha, factoryContext.scriptEngine)
            }
        }
    }

    /**
     * Parses ambient color information from a provided [JSONObject] and sets the appropriate value
     * on the provided [Colorable] implementation.
     *
     * @param json the instance of [JSONObject] that will be parsed,
     * @param factory the implementation of [Colorable] that will be used.
     * @param factoryContext the implementation of [SceneGraphFactoryContext] that will be used.
     */
    fun parseAmbientColor(json: JSONObject, factory: Colorable, factoryContext: SceneGraphFactoryContext<*, *>) {
        if (LayerParser.isThemedLayer(json, factoryContext.themeProperties)) {
            // A themed layer gets the same theme color property here as in parseColor, not a
            // separate ambient value.
            parseThemeColor(json, factory, factoryContext)
        } else{
            json.optString(AMBIENT_MODE_COLOR)?.let {
                try {
                    // Integer.parseInt throws on text that is not a decimal Int, and that failure
                    // sends the value to the script engine. This matches the toIntOrNull fallback
                    // in parseColor.
                    factory.setAmbientColorARGB(Integer.parseInt(it))
                } catch (e: NumberFormatException) {
                    factory.setScriptedAmbientColor(it, factoryContext.scriptEngine)
                }
            }
        }
    }

    /**
     * Parses theme color information from a provided [JSONObject] and sets the appropriate theme
     * properties on the provided [Colorable] implementation.
     *
     * @param json the instance of [JSONObject] that will be parsed,
     * @param factory the implementation of [Colorable] that will be used.
     * @param factoryContext the implementation of [SceneGraphFactoryContext] that will be used.
     */
    fun parseThemeColor(json: JSONObject, factory: Colorable, factoryContext: SceneGraphFactoryContext<*, *>) {
        val themeProperties = factoryContext.themeProperties
        // This is checked again because the method is public and can be called without the
        // caller's own check.
        if (LayerParser.isThemedLayer(json, themeProperties)) {
            for (property in themeProperties) {
                val target = property.target
                // Properties with no target are skipped. Only COLOR properties that target this
                // layer's ID are applied, in list order, so several matches call the setter
                // several times.
                if (null != target) {
                    /* Check whether or not this theme property applies to the layer that we are parsing */
                    if (target.matches(ThemeTarget.Type.LAYER, LayerParser.getLayerID(json)) &&
                        ThemeProperty.Type.COLOR == property.type) {
                        factory.setThemeColorProperty(property)
                    }
                }
            }
        }
    }
}
