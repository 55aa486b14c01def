/*
 * Maps a shape layer's "style" value to a StyleNode. The stroke style becomes a STROKE paint whose
 * width comes from "stroke_size". Every other case, including null input or an unknown or missing
 * style, becomes FILL.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.graphics.Paint
import android.util.Log

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.StyleNode
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext

import org.json.JSONObject

/**
 * [LayerDecoder] implementation which is based on style-related information associated with the
 * shape.
 */
class ShapeStyleDecoder: LayerDecoder {

    constructor(parserContext: ParserContext): super(parserContext)
    constructor(layerDecoder: LayerDecoder): super(layerDecoder)

    override fun decode(encodedData: JSONObject?): StyleNode {
        var result: StyleNode
        encodedData?.let {
            val layerJSON: JSONObject = it
            // Logs the full layer JSON at debug level on every call.
            Log.d(ShapeStyleDecoder::class.java.simpleName, "Decoding Style for JSON: [" + layerJSON.toString() + "]")
            val style = layerJSON.optString(ShapeLayerDecoder.STYLE)
            when (style) {
                ShapeLayerDecoder.STYLE_STROKE -> {
                    // optDouble returns 1.0 when stroke_size is missing or unreadable; for
                    // example, 2.5 becomes 2.5f.
                    val strokeWidth = layerJSON.optDouble("stroke_size", 1.0).toFloat()

                    result = StyleNode(Paint.Style.STROKE, strokeWidth)
                }
                ShapeLayerDecoder.STYLE_FILL -> {
                    result = StyleNode(Paint.Style.FILL)
                }
                else -> {
                    result = StyleNode(Paint.Style.FILL)
                }
            }
        } ?: run {
            result = StyleNode(Paint.Style.FILL)
        }

        return result
    }
}
