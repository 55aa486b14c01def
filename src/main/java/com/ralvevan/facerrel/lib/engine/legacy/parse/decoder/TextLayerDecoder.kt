/*
 * Builds the scene node of a text layer. The text script becomes a string dependency, which may be
 * wrapped to change its case. A TextBuilder then gets it with a typeface, size, alignment,
 * optional width, colour and theme colour properties. parseTypeface first tries the parser
 * context's typeface factory, and otherwise falls back to a built-in Android family with bold and
 * italic flags.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import com.ralvevan.facerrel.lib.engine.clearsky.factory.TextBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.StringToLowerDependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.StringToUpperDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import org.json.JSONObject

/**
 * Decodes a text layer: one line of (scripted) text whose baseline starts, centres or ends at
 * the layer's position.
 */
class TextLayerDecoder : LayerDecoder {

    constructor(parserContext: ParserContext) : super(parserContext)
    constructor(layerDecoder: LayerDecoder) : super(layerDecoder)

    override fun decode(encodedData: JSONObject?): SceneNode? {
        val json = encodedData ?: return null
        var text: Dependency<String> = parseStringDependency(json, TEXT, "")
        // Transform "1" upper-cases the text and "2" lower-cases it. Any other value, or none,
        // leaves the text as written.
        text = when (json.optString(TRANSFORM)) {
            TRANSFORM_UPPER -> StringToUpperDependency(text)
            TRANSFORM_LOWER -> StringToLowerDependency(text)
            else -> text
        }
        val builder = TextBuilder(text, parseTypeface(json), parseFloatDependency(json, SIZE, 0f))
        builder.setAlignment(TextAlignmentDecoder.decode(json))
        // Only bounded text gets a width. A bounded layer with no width field gets 0.
        if (json.optBoolean(IS_BOUNDED, false)) {
            builder.setWidth(parseFloatDependency(json, WIDTH, 0f))
        }
        // A null colour dependency is replaced by a constant white.
        builder.setColorNode(DependencyColorNode(
            parseColorDependency(json, COLOR, Color.WHITE) ?: ConstantDependency(Color.WHITE),
            parseAlphaDependency(json)))
        themeColorProperties(json).forEach { builder.setThemeColorProperty(it) }
        return builder.build()
    }

    /** The face's own font when the context can load it, else the chosen built-in family. */
    private fun parseTypeface(json: JSONObject): Dependency<Typeface> {
        // Any throwable from the factory is logged and the built-in family is used. A null factory
        // or a null result takes the same fallback, with no log.
        try {
            parserContext.typefaceFactory?.build(json)?.let { return it }
        } catch (t: Throwable) {
            Log.w(TextLayerDecoder::class.java.simpleName, "Unable to load the layer's font; using a built-in one.", t)
        }
        // A missing font_family reads as 3, which has no case and so gives plain sans-serif, like
        // any unlisted number. Example: 5 gives sans-serif-condensed and 7 gives serif.
        val family = when (json.optInt(FONT_FAMILY, FONT_FAMILY_ROBOTO)) {
            0 -> "sans-serif-thin"
            1 -> "sans-serif-light"
            2 -> "sans-serif-condensed-light"
            4 -> "sans-serif-black"
            5 -> "sans-serif-condensed"
            6, 7, 8 -> "serif"
            else -> "sans-serif"
        }
        // The two flags are ORed, so bold and italic together give Typeface.BOLD_ITALIC, and
        // neither gives the normal style.
        val style = (if (json.optBoolean(BOLD)) Typeface.BOLD else 0) or (if (json.optBoolean(ITALIC)) Typeface.ITALIC else 0)
        return ConstantDependency(Typeface.create(family, style))
    }

    companion object {
        const val TEXT = "text"
        const val SIZE = "size"
        const val TRANSFORM = "transform"
        const val TRANSFORM_UPPER = "1"
        const val TRANSFORM_LOWER = "2"
        const val IS_BOUNDED = "is_bounded"
        const val FONT_FAMILY = "font_family"
        const val FONT_FAMILY_ROBOTO = 3
        const val BOLD = "bold"
        const val ITALIC = "italic"
    }
}
