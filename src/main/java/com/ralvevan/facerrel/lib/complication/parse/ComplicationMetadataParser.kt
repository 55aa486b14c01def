package com.ralvevan.facerrel.lib.complication.parse

import android.util.Log

import com.ralvevan.facerrel.lib.complication.ComplicationMetadata
import com.ralvevan.facerrel.lib.complication.immutable.ImmutableComplicationMetadata

import org.json.JSONException
import org.json.JSONObject

/**
 * The SHAPE_* constants are not read by parse(); the shape name is matched against the
 * ComplicationMetadata.Shape enum instead.
 */
class ComplicationMetadataParser {

    private val SHAPE = "shape"
    private val POSX = "posX"
    private val POSY = "posY"
    private val SIZEX = "sizeX"
    private val SIZEY = "sizeY"

    private val SHAPE_CIRCLE = "CIRCLE"
    private val SHAPE_RECT = "RECT"
    private val SHAPE_SQUARE = "SQUARE"

    /**
     * Attempts to parse the given JSON sub-structure that represents Complication component
     * metadata into a new ComplicationMetadata object.
     *
     * @param metaJson JSON sub-structure that represents Complication component metadata.
     * @return A Complication metadata object which represents the parsed JSON structure.
     */
    @Throws(JSONException::class)
    fun parse(metaJson: JSONObject): ComplicationMetadata {

        // Retrieve each of the basic schema metadata properties from the given JSON sub-structure.
        val shapeString = metaJson.optString(
                SHAPE,
                ComplicationMetadata.Shape.CIRCLE.name
        )
        // optDouble returns NaN when the key is missing or not numeric, so a position can come
        // back as NaN.
        val posX = metaJson.optDouble(POSX)
        val posY = metaJson.optDouble(POSY)
        // Negative sizes clamp to 0.0 (for example -5 becomes 0.0), but a missing size stays NaN
        // because Math.max passes NaN through.
        val sizeX = Math.max(metaJson.optDouble(SIZEX), 0.0)
        val sizeY = Math.max(metaJson.optDouble(SIZEY), 0.0)

        // Attempt to convert the parsed shape string into an enum value. If the value is not a
        // valid enum name, default to CIRCLE.
        var shape: ComplicationMetadata.Shape
        // valueOf needs an exact, case-sensitive enum name, so input such as lowercase "circle"
        // falls back to CIRCLE.
        try {
            shape = ComplicationMetadata.Shape.valueOf(shapeString)
        } catch (t: Throwable) {
            shape = ComplicationMetadata.Shape.CIRCLE
        }

        Log.d(
                ComplicationMetadataParser::class.java.simpleName,
                "Parsed Complication Metadata Components: " +
                        "Shape [$shape], X [$posX], Y [$posY], Width [$sizeX], " +
                        "Height [$sizeY] from JSON: [$metaJson]"
        )

        // Construct a new Complication metadata object using the parsed metadata properties.
        return ImmutableComplicationMetadata(shape, posX, posY, sizeX, sizeY)
    }

}
