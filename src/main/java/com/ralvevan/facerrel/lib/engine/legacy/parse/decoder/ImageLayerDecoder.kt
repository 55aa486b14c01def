/*
 * Turns one image layer's JSON into a bitmap node by picking the bitmap source, then building the
 * node with the layer's size, alignment, opacity and optional tint. The source is a complication's
 * image, a dynamic pair chosen by screen shape and render mode, or a single image loaded by hash
 * through the parser context's bitmap factory. When no source can be made, no node is returned.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import com.ralvevan.facerrel.lib.complication.dependency.ComplicationDrawableDependency
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorFilterNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.WrapperDependency
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.legacy.RenderModeDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.LayerParser
import org.json.JSONObject

/**
 * Decodes an image layer (one of the face's images, scaled to width x height and placed by its
 * alignment) and a dynamic image layer (an image for round or square screens, with another one
 * for ambient mode).
 */
class ImageLayerDecoder : LayerDecoder {

    /**
     * The context is used only to build complication drawable dependencies.
     */
    private val context: Context

    constructor(context: Context, parserContext: ParserContext) : super(parserContext) {
        this.context = context
    }

    /**
     * Shares the parser context of an existing decoder.
     */
    constructor(context: Context, layerDecoder: LayerDecoder) : super(layerDecoder) {
        this.context = context
    }

    override fun decode(encodedData: JSONObject?): SceneNode? {
        val json = encodedData ?: return null
        // The order of checks matters: a complication layer wins even when its type is
        // dynamic_image, and only other layers fall back to the plain hash.
        val bitmap = (if (LayerParser.isComplicationLayer(json)) complicationBitmap(LayerParser.getComplicationID(json))
            else if (json.optString(TYPE) == TYPE_DYNAMIC_IMAGE) dynamicBitmap(json) else bitmap(json, json.optString(HASH)))
            ?: return null
        // Width and height are 0 when their keys are absent, and a script value becomes a
        // dependency evaluated on each update.
        val builder = BitmapBuilder(bitmap, parseFloatDependency(json, WIDTH, 0f), parseFloatDependency(json, HEIGHT, 0f))
        builder.setAlignment(AlignmentDecoder.decode(json))
        // Opacity goes through a color node with constant white, and a percentage such as "50"
        // becomes 0.5.
        builder.setAlpha(DependencyColorNode(ConstantDependency(android.graphics.Color.WHITE), parseAlphaDependency(json)))
        if (json.optBoolean(IS_TINTED)) {
            // The tint applies only when is_tinted is true and tint_color, once trimmed, parses as
            // a decimal int such as "-65536". Text such as "#FF0000" fails to parse, so the image
            // is left untinted.
            json.optString(TINT_COLOR).trim().toIntOrNull()?.let {
                // SRC_ATOP draws the tint color only where the image already has pixels, keeping
                // the image's alpha.
                builder.setColorFilter(ColorFilterNode(it, PorterDuff.Mode.SRC_ATOP))
            }
        }
        return builder.build()
    }

    private fun bitmap(json: JSONObject, bitmapID: String?): Dependency<Bitmap>? {
        // A blank id gives null, and so does a context with no bitmap factory. Load failures are
        // logged and also give null, so the caller drops the layer.
        if (bitmapID.isNullOrBlank()) {
            return null
        }
        return try {
            parserContext.bitmapFactory?.build(json, bitmapID)
        } catch (t: Throwable) {
            Log.w(ImageLayerDecoder::class.java.simpleName, "Unable to load image [$bitmapID]; the layer is left out.", t)
            null
        }
    }

    // A complication layer shows the image of its slot's data (the watch hands it in), drawn anew when the data changes.
    private fun complicationBitmap(complicationID: Int): Dependency<Bitmap> {
        val complication = ComplicationDrawableDependency(context, parserContext.scriptEngine, complicationID, false)
        return object : WrapperDependency<Bitmap, Drawable>(complication) {
            private var drawable: Drawable? = null
            private var image: Bitmap? = null

            override fun handleWrappedResult(input: Drawable?): Bitmap? {
                // This is an identity check: the bitmap is rebuilt only when a different Drawable
                // object arrives, so the same drawable on each frame reuses the cached image. A
                // null drawable gives a null bitmap.
                if (input !== drawable) {
                    drawable = input
                    image = input?.toBitmap()
                }
                return image
            }

            // Lifecycle calls go to the wrapped complication dependency, so disposing the image
            // also disposes the complication.
            override fun onUpdatePerformed() = complication.onUpdatePerformed()

            override fun isDisposed(): Boolean = complication.isDisposed()

            override fun dispose() = complication.dispose()
        }
    }

    // The image for the screen's shape, and in ambient mode its ambient variant when there is one.
    private fun dynamicBitmap(json: JSONObject): Dependency<Bitmap>? {
        // A clip mode that is still null is treated as round.
        val square = RenderEnvironment.getInstance().clipMode == RenderEnvironment.ClipMode.SQUARE
        // Without an active image the layer is dropped; without an ambient one, the active image
        // is shown in every mode.
        val active = bitmap(json, json.optString(if (square) HASH_SQUARE else HASH_ROUND)) ?: return null
        val ambient = bitmap(json, json.optString(if (square) HASH_AMBIENT_SQUARE else HASH_AMBIENT_ROUND)) ?: return active
        // ACTIVE and DETAILED read the active image, and the only other mode, AMBIENT, reads the
        // ambient one.
        return RenderModeDependency(active, ambient).apply {
            addVisibleMode(RenderEnvironment.RenderMode.ACTIVE)
            addVisibleMode(RenderEnvironment.RenderMode.DETAILED)
        }
    }

    companion object {
        /**
         * These are the JSON keys and the type value this decoder reads; TYPE and the size keys
         * come from LayerDecoder.
         */
        const val TYPE_DYNAMIC_IMAGE = "dynamic_image"
        const val HASH = "hash"
        const val HASH_ROUND = "hash_round"
        const val HASH_SQUARE = "hash_square"
        const val HASH_AMBIENT_ROUND = "hash_round_ambient"
        const val HASH_AMBIENT_SQUARE = "hash_square_ambient"
        const val IS_TINTED = "is_tinted"
        const val TINT_COLOR = "tint_color"
    }
}
