/*
 * Turns a JSON object into a layer. A base layer is built from the JSON, a type-specific layer
 * comes from the decoder matching "type", and the two are combined. A JSONException is logged and
 * yields null.
 */
package unnamed

import android.content.Context
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/** A Layer decoder that decodes from a [JSONObject] and returns a [Layer] object. */
class WatchfaceLayerDecoder(val context: Context, parserContext: ParserContext) :
    LayerDecoder(parserContext) {

    fun decodeLayer(json: JSONObject?): Any? {
        return try {
            if (json != null) {
                // Null input, objects flagged is_mask, and objects without a type all yield null.
                if (!json.optBoolean("is_mask") && json.has("type")) {
                    val baseLayer = LayerDecoder.decodeBaseLayer(json)
                    val maskLayer =
                        when (json.getString("type")) {
                            "image" -> ImageLayerDecoder(context, this).decodeImage(json)
                            "shape" -> ShapeLayerDecoder(this).decode(json)
                            "text" -> TextLayerDecoder(this).decode(json)
                            "dynamic_image" ->
                                DynamicImageLayerDecoder(context, this).decodeImage(json)
                            else -> null
                        }
                    // If both layers decode, the typed layer is nested in the base layer; if the
                    // base is null, the typed layer alone is returned, which may itself be null.
                    if (baseLayer != null) {
                        if (maskLayer != null) {
                            baseLayer.addLayer(maskLayer)
                        }
                        return baseLayer
                    }
                    return maskLayer
                }
            }
            null
        } catch (e: JSONException) {
            Log.e(
                this::class.java.simpleName,
                "Could not parse watchface due to exception; aborting, layers may be missing.",
                e
            )
            null
        }
    }
}
