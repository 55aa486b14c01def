package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import android.graphics.Paint
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.TextAlignmentDecoder
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.TextNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.TextNodeFactory.TextTransform
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import org.json.JSONObject

/**
 *  Parses text attributes of SceneGraph nodes.
 *
 */
object TextParser {

    /**
     * TEXT_EFFECT is the same key StyleParser reads as its text style. Its stroke and glow codes
     * match StyleParser's.
     */
    val TEXT = "text"
    val TEXT_SIZE = "size"
    val TEXT_TRANSFORM = "transform"
    val TEXT_EFFECT = "text_effect"
    val TEXT_TYPEFACE = "font_hash"
    val TEXT_FONT_FAMILY = "font_family"
    val TEXT_BOLD = "bold"
    val TEXT_ITALIC = "italic"
    val TEXT_TYPEFACE_HASH = "new_font_name"
    /**
     * is_bounded defaults to false. Width is always passed to setScriptedMaxWidth, as an empty
     * string when the key is absent.
     */
    val TEXT_IS_BOUNDED = "is_bounded"
    val TEXT_WIDTH = "width"
    /**
     * Transform codes are compared as strings against optString output.
     */
    val TEXT_TRANSFORM_UPPER = "1"
    val TEXT_TRANSFORM_LOWER = "2"
    val TEXT_EFFECT_STROKE = "1"
    val TEXT_EFFECT_GLOW = "2"

    // Internal font family mappings
    val FONT_FAMILY_ROBOTO_THIN = 0
    val FONT_FAMILY_ROBOTO_LIGHT = 1
    val FONT_FAMILY_ROBOTO_CONDENSED_LIGHT = 2
    val FONT_FAMILY_ROBOTO = 3
    val FONT_FAMILY_ROBOTO_BLACK = 4
    val FONT_FAMILY_ROBOTO_CONDENSED = 5
    val FONT_FAMILY_ROBOTO_SLAB_THIN = 6
    val FONT_FAMILY_ROBOTO_SLAB_LIGHT = 7
    val FONT_FAMILY_ROBOTO_SLAB = 8
    val FONT_FAMILY_CUSTOM = 9


    /**
     *     Parses all the text and passes it to the factory as the scripted text
     *
     * @param factory Object to call [setScriptedText] to via the TextParser
     */
    fun <T> parseText(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>) {
        // Pass the scriptedText to the builder
        json.optString(TEXT)?.also { text ->
            return factory.setScriptedText(text, factoryContext.scriptEngine)
        }
    }

    /**
     * Size goes to the factory as script source along with the script engine. optString returns an
     * empty string for a missing key rather than null, so the block always runs.
     */
    fun <T> parseTextSize(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>) {
        json.optString(TEXT_SIZE)?.also { text ->
            return factory.setScriptedTextSize(text, factoryContext.scriptEngine)
        }
    }

    /**
     *     Returns the text size as a float or 0 if it cant be parsed
     *
     * @param json json object to search the text size from
     */
    fun <T> getTextSize(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>): Float {
        // Parse the TextElement size from the provided JSONObject
        json.optString(TEXT_SIZE)?.also { text -> return text.toFloatOrNull() ?: 0f }

        // Return 0.0f if the size could not be parsed
        return 0.0f
    }

    /**
     *     Parses the text transform and passes it to the factory
     *
     * @param factory Object to call [setUsesTextTransform] to via the TextParser
     */
    fun <T> parseTextTransform(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>) {
        // Parse the TextElement transform from the provided JSONObject
        json.optString(TEXT_TRANSFORM)?.also { transformID ->

            // Convert the transform ID obtained from the attribute to a text transform
            val textTransform = if ((transformID == TEXT_TRANSFORM_UPPER)) {
                // Set the text transform to upper-case given the attribute
                TextTransform.TO_UPPER
            } else if ((transformID == TEXT_TRANSFORM_LOWER)) {
                // Set the text transform to lower-case given the attribute
                TextTransform.TO_LOWER
            } else {
                // Unknown codes leave setUsesTextTransform uncalled, and so does a missing key,
                // which arrives as an empty string.
                return // exit without a transform for unknown IDs
            }

            // Set the parsed text transform for the factory
            factory.setUsesTextTransform(textTransform)
        }
    }

    /**
     *     Parses the typeface and passes it to the given factory.
     *
     * @param factory Object to call [setTypefaceByName] to via the
     * TextParser
     */
    fun <T> parseTypeface(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>) {

        // Determine the typeface name attribute ID and hash.
        json.optString(TEXT_TYPEFACE_HASH)?.also { typefaceID ->

            // Set the typeface on the factory
            KotlinUtil.safeCallback(factory) {
                // The typeface gets a static size from getTextSize, which parses the raw string:
                // "24" gives 24f, but anything that is not a plain number gives 0. The stroke
                // weight is 0 unless the style is STROKE. The name is read from new_font_name, not
                // font_hash, and is passed even when empty.
                setTypefaceByName(typefaceID,
                        factoryContext,
                        getTextSize(json, factory, factoryContext),
                        StyleParser.getStrokeWeight(json)
                )
            }
        }
    }

    /**
     *     Parses the text bounds and passes it to the factory
     *
     * @param factory Object to call [setIsBounded] and [setScriptedMaxWidth] to via the
     * TextParser
     */
    fun <T> parseTextBounds(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>) {
        // Set isBounded, false by default
        factory.setIsBounded(json.optBoolean(TEXT_IS_BOUNDED, false))

        // Add the scriptedMaxWidth
        factory.setScriptedMaxWidth(json.optString(TEXT_WIDTH), factoryContext.scriptEngine)
    }

    /**
     *     Parses the text alignment and passes it to the factory
     *
     * @param factory Object to call [setAlignment] to via the
     * TextParser
     */
    fun <T> parseTextAlignment(json: JSONObject, factory: TextNodeFactory<T>, factoryContext: SceneGraphFactoryContext<*, T>) {
        // Parse the text alignment originally used by the renderer into an alignment value
        // that can be passed to a SceneGraph text element.
        val paintAlignment = TextAlignmentDecoder.decode(json)
        // Only horizontal placement is taken from the Paint alignment, and every mapped result is
        // bottom-anchored. Any other decoder result, including null, returns without calling
        // setAlignment.
        val sceneGraphAlignment = when (paintAlignment) {
            Paint.Align.LEFT -> Alignment.BOTTOM_LEFT
            Paint.Align.CENTER -> Alignment.BOTTOM
            Paint.Align.RIGHT -> Alignment.BOTTOM_RIGHT
            else -> return
        }

        // Set the parsed alignment value for the factory
        factory.setAlignment(sceneGraphAlignment)
    }

}
