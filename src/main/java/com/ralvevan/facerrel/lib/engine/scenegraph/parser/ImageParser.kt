package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.AlignmentDecoder
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ImageNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import org.json.JSONObject

/**
 * Responsible for parsing image-related data into image resources.
 */
object ImageParser {

    /**
     * JSON keys read from a layer's encoded image data.
     */
    val IMAGE_HASH = "hash"

    val DYNAMIC_IMAGE_HASH_ROUND = "hash_round"

    val DYNAMIC_IMAGE_HASH_SQUARE = "hash_square"

    val DYNAMIC_IMAGE_HASH_AMBIENT_ROUND = "hash_round_ambient"

    val DYNAMIC_IMAGE_HASH_AMBIENT_SQUARE = "hash_square_ambient"

    val WIDTH = "width"

    val HEIGHT = "height"

    /**
     * Reads the image ID from a given JSONObject of encoded data and
     * sets it as the node data.
     *
     * @param json JSONObject containing encoded data for the Bitmap
     * data.
     */
    fun <T> parseImage(json: JSONObject,
                       factory: ImageNodeFactory<T>,
                       factoryContext: SceneGraphFactoryContext<T, *>) {
        // Complication layers take their image from the complication, so the generic and dynamic
        // hashes are not read for them.
        if (LayerParser.isComplicationLayer(json)) {
            factory.setComplicationImageData(
                LayerParser.getComplicationID(json), factoryContext)
        } else {
            // Determine if there is a generic image for this layer and set it if so.
            val defaultImageID = json.optString(IMAGE_HASH)
            if (defaultImageID != null) {
                factory.setImageByID(defaultImageID, factoryContext)
            }

            // Runs after the generic image is set, so a non-complication layer gets both the
            // generic image and the shape-specific images.
            parseDynamicImage(json, factory, factoryContext)
        }
    }

    /**
     * Sets the appropriate dynamic image IDs from a given JSONObject
     * of encoded data.
     *
     * @param json JSONObject containing encoded data for the Bitmap
     * data.
     */
    fun <T> parseDynamicImage(json: JSONObject,
                              factory: ImageNodeFactory<T>,
                              factoryContext: SceneGraphFactoryContext<T, *>) {
        // The clip mode is read from the global render environment at parse time. Only the images
        // for that one shape are set, and the other shape's hashes are ignored.
        val clipShape = RenderEnvironment.getInstance().clipMode
        when (clipShape) {
            // A clip mode that is not yet known falls back to the square images.
            null, RenderEnvironment.ClipMode.SQUARE -> {
                // Set up the square-shaped images; also used when no clip mode is known.
                val resultSquare = json.optString(DYNAMIC_IMAGE_HASH_SQUARE)
                if (resultSquare != null) {
                    factory.setActiveSquareImageByID(resultSquare, factoryContext)
                }

                // The ambient hash supplies the inactive image, and the plain hash supplies the
                // active one.
                val resultSquareAmbient = json.optString(DYNAMIC_IMAGE_HASH_AMBIENT_SQUARE)
                if (resultSquareAmbient != null) {
                    factory.setInactiveSquareImageByID(resultSquareAmbient, factoryContext)
                }
            }
            RenderEnvironment.ClipMode.ROUND -> {
                // Set up the round-shaped images.
                val resultRound = json.optString(DYNAMIC_IMAGE_HASH_ROUND)
                if (resultRound != null) {
                    factory.setActiveCircleImageByID(resultRound, factoryContext)
                }

                val resultRoundAmbient = json.optString(DYNAMIC_IMAGE_HASH_AMBIENT_ROUND)
                if (resultRoundAmbient != null) {
                    factory.setInactiveCircleImageByID(resultRoundAmbient, factoryContext)
                }
            }
            else -> {
                // Parse nothing for other clip modes.
            }
        }
    }

    /**
     * Parses a Bitmap resource from the given hash field in the JSONObject of
     * encoded data.
     *
     * @param encodedData A JSONObject containing encoded data for the Bitmap.
     * @param hashField A string used as a mapping key to the hash contained in
     * the JSONObject.
     * @return A parsed Bitmap resource, or null.
     */
    private fun <T> parseResourceForHash(encodedData: JSONObject,
                                         hashField: String,
                                         factory: ImageNodeFactory<T>,
                                         factoryContext: SceneGraphFactoryContext<T, *>): Resource<T>? {
        // Fetch the resource ID.
        val imageResourceID = encodedData.optString(hashField)

        return if (imageResourceID != null) KotlinUtil.safeInvoke(factory) {
            getImageResourceFactory(factoryContext).from(imageResourceID)
        } else null
    }

    /**
     * Width and height are passed on as raw strings with the context's script engine, not parsed
     * to numbers here. A missing key yields whatever optString returns.
     */
    fun parseScale(json: JSONObject,
                   factory: Transformable,
                   factoryContext: SceneGraphFactoryContext<*, *>) {
        factory.setScriptedScale(
            json.optString(WIDTH),
            json.optString(HEIGHT),
            factoryContext.scriptEngine
        )
    }

    /**
     * Parses the alignment for an Image view
     *
     * @param json
     */
    fun <T> parseImageAlignment(json: JSONObject,
                                factory: ImageNodeFactory<T>,
                                factoryContext: SceneGraphFactoryContext<T, *>) {
        // Parse encoded alignment data for image.
        factory.setAlignment(AlignmentDecoder.decode(json))
    }
}
