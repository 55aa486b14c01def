package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable.Style
import org.json.JSONObject

/**
 *  Parses style attributes of SceneGraph nodes.
 *
 */
object StyleParser {

    /**
     * Shape nodes keep their style under shape_opt and text nodes under text_effect. getStyle
     * reads shape_opt first, so it wins when both keys are present.
     */
    val SHAPE_STYLE = "shape_opt"
    val TEXT_STYLE = "text_effect"
    val STROKE_WEIGHT = "stroke_size"
    val STROKE_COLOR = "stroke_color"
    val GLOW_SIZE = "glow_size"
    val GLOW_COLOR = "glow_color"
    /**
     * Style codes are matched as strings against optString output. Any other value resolves to
     * FILL, and so does a missing key.
     */
    val STYLE_FILL = "0"
    val STYLE_STROKE = "1"
    val STYLE_GLOW = "2"

    /**
     *     Parses the node fill type from the given json and passes it to the factory.
     *
     * @param factory Object to call [setStyle] to via the StyleParser
     */
    fun parseStyle(json: JSONObject, factory: Styleable, factoryContext: SceneGraphFactoryContext<*, *>) {
        factory.setStyle(getStyle(json))
    }

    /**
     * Returns the style info on the given json
     *
     * @param json object to read the style from
     */
    fun getStyle(json: JSONObject): Style {

        // Note: Style can be defined for a shape or a text checking for both JSON object attributes
        var style: String? = json.optString(SHAPE_STYLE, null)

        // Fall back to the text style if no shape style is present
        if (style == null) {
            // Reached only when shape_opt is absent. A shape_opt holding an unknown code yields
            // FILL without text_effect being read.
            style = json.optString(TEXT_STYLE, null)
        }

        return when (style) {
            STYLE_GLOW -> Style.GLOW
            STYLE_FILL -> Style.FILL
            STYLE_STROKE -> Style.STROKE

            // Style FILL is the default
            else -> Style.FILL
        }
    }

    /**
     *     Parses all the style info and passes it to the factory as the effect weight
     *
     * @param factory Object to call [setEffectWeight] to via the StyleParser
     */
    fun parseEffectWeight(json: JSONObject, factory: Styleable, factoryContext: SceneGraphFactoryContext<*, *>) {

        // Determine the chosen style and its respective weight
        val style = getStyle(json)
        // FILL has no effect weight, so setEffectWeight is never called for it.
        when (style) {
            Style.GLOW -> {
                // Get the glow weight
                val weight = getGlowWeight(json)
                // Set the effect weight for this style
                factory.setEffectWeight(weight, Style.GLOW)
            }

            Style.STROKE -> {
                // Get the stroke weight
                val weight = getStrokeWeight(json)
                // Set the effect weight for this style
                factory.setEffectWeight(weight, Style.STROKE)
            }

            else -> {
            }
        }

    }

    /**
     * Returns the stroke weight if it is defined at all, otherwise 0
     *
     * @param json object to read from
     */
    fun getStrokeWeight(json: JSONObject): Float {
        // Determine the chosen style
        val style = getStyle(json)

        // Only parse the stroke weight if the style specifies a stroke is shown
        return if (style == Style.STROKE) {

            // Only reached for STROKE. A missing or non-numeric stroke_size falls back to 0; for
            // example, 2.5 gives 2.5f.
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            json.optDouble(STROKE_WEIGHT, 0.0).toFloat()
        } else 0f
    }

    /**
     * Returns the glow weight if it is defined at all, otherwise 0
     *
     * @param json object to read from
     */
    fun getGlowWeight(json: JSONObject): Float {
        // Determine the chosen style
        val style = getStyle(json)

        // Only parse the glow size if the style specifies a glow effect is shown
        return if (style == Style.GLOW) {

            // Only reached for GLOW. A missing or non-numeric glow_size falls back to 0.
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            json.optDouble(GLOW_SIZE, 0.0).toFloat()
        } else 0f
    }

    /**
     *     Parses all the style info and passes it to the factory as the effect color
     *
     * @param factory Object to call [setEffectColorARGB] to via the StyleParser
     */
    fun parseEffectColor(json: JSONObject, factory: Styleable, factoryContext: SceneGraphFactoryContext<*, *>) {
        // Determine the chosen style and its respective color
        val style = getStyle(json)

        // Colors are packed ARGB ints, and a missing key gives 0, which is fully transparent. FILL
        // sets no effect color.
        when (style) {
            Style.STROKE -> // Color the stroke
                factory.setEffectColorARGB(json.optInt(STROKE_COLOR, 0))
            Style.GLOW -> // Color the glow
                factory.setEffectColorARGB(json.optInt(GLOW_COLOR, 0))
            else -> {
            }
        }
    }

}
