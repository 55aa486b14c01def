package com.ralvevan.facerrel.ui.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.complication.ComplicationMetadata
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder
import com.ralvevan.facerrel.lib.utils.async.SimpleRxBackgroundOp
import com.ralvevan.facerrel.lib.utils.image.PreviewImageFactory
import com.ralvevan.facerrel.lib.utils.image.transformation.CircleTransformation
import com.ralvevan.facerrel.ops.GetCurrentRenderWatchfaceOperation
import com.ralvevan.facerrel.ui.viewtransformer.ComplicationConfigurationButtonViewTransformer

/**
 * A ViewHolder implementation to handle the complications of the displayed watchface.
 */
class ComplicationConfigurationViewHolder(context: Context, view: View, listener: BaseViewHolder.OnClickedListener<List<Complication>> = BaseViewHolder.OnClickedListener { _, _, _ ->  }, private var buttonListener: BaseViewHolder.OnClickedListener<Complication> = BaseViewHolder.OnClickedListener { _, _, _ -> }): BaseViewHolder<List<Complication>>(context, view, null, listener) {

    private var internalViewHolderType: Int = 0
    private val buttonContainer: FrameLayout? by lazy { view.findViewById<FrameLayout>(R.id.button_container) }
    private val background: ImageView? by lazy { view.findViewById<ImageView>(R.id.complication_paperdoll_background) }
    // This is the reference width for all metadata coordinates, used for both axes.
    private val watchfaceWidth: Int = 320

    override fun bindData(rootView: View, data: List<Complication>) {
        Log.e(ComplicationConfigurationViewHolder::class.java.simpleName, "Attempting to initialize config for [${data.size}] complications.")

        // Asynchronously fetch the preview image for the currently-loaded watchface:
        background?.let { preview ->
            SimpleRxBackgroundOp(FetchWatchfacePreviewCall(context), PreviewLoadedCall(preview)).execute() }

        // Watch for and handle a one-time layout of the hosting ViewGroup:
        buttonContainer?.let { container ->
            val observer = container.viewTreeObserver
            // A new listener is added on every bind. Each replaces the container's buttons on the
            // next layout.
            observer.addOnGlobalLayoutListener(ButtonLayoutListener(this, container, data))
        }
    }

    /**
     * Helper method: Builds/Attaches all Config Buttons for the given Complication as child
     * views of the given ViewGroup.  Provided the ViewGroup has correct, non-zero dimensions, and
     * the Complication list is valid, this should render a button accordingly-positioned above
     * each graphic in the preview background.
     *
     * @param layout ViewGroup: The Button container.  Must be non-null w/ non-zero dimensions.
     * @param complications List: The Complication list.
     */
    private fun buildAndAttachComplicationButtons(layout: ViewGroup, complications: List<Complication>) {
        val inflater = LayoutInflater.from(context)
        // Clear any buttons from an earlier bind before building the current set:
        layout.removeAllViews()
        for(complication in complications) {
            // Initialize a viewholder for the current Complication, and set listener events:
            val transformer = ComplicationConfigurationButtonViewTransformer(buttonListener)
            // The button view is created with no parent, so its layout params must be set before
            // it is added.
            val holder = transformer.create(inflater.context, null, internalViewHolderType)

            // Calculate the correct position and size of the button, based on the state of
            // the container ViewGroup:
            val posX = getComplicationPosX(complication, layout)
            // Positions stay as floats; only sizes are rounded to whole pixels.
            val posY = getComplicationPosY(complication, layout)
            val sizeX = getComplicationWidth(complication, layout)
            val sizeY = getComplicationHeight(complication, layout)

            // Add the button's view to the container ViewGroup, positioning accordingly:
            holder.itemView.layoutParams = FrameLayout.LayoutParams(sizeX, sizeY)
            // With the default FrameLayout gravity the child's left edge is 0, so setting x and y
            // places the button at exactly posX and posY.
            holder.itemView.x = posX
            holder.itemView.y = posY
            layout.addView(holder.itemView)

            // Bind Data to the button holder:
            transformer.bind(holder, complication)

            Log.e(ComplicationConfigurationViewHolder::class.java.simpleName, "Created new Config Button for ComplicationID [${complication.id}] at [${posX}, ${posY}] with dimensions [${sizeX}, ${sizeY}]")
        }
    }

    // Metadata coordinates are in a 320-unit space and are scaled to the container, e.g. sizeX 80
    // in a 400px container gives round(80 / 320 * 400) = 100px. A missing metadata or size gives
    // 0.
    private fun getComplicationWidth(complication: Complication, layout: ViewGroup): Int = with(complication) { metadata?.sizeX?.let { Math.round(it.toFloat() / watchfaceWidth * layout.width) } ?: 0 }
    // The height also divides by watchfaceWidth, but scales against the container height.
    private fun getComplicationHeight(complication: Complication, layout: ViewGroup): Int = with(complication) { metadata?.sizeY?.let { Math.round(it.toFloat() / watchfaceWidth * layout.height) } ?: 0 }
    private fun getComplicationPosX(complication: Complication, layout: ViewGroup): Float {
        var unscaledPos = with(complication) {
            metadata?.posX?.let {
                it.toFloat() / watchfaceWidth * layout.width
            }
        } ?: 0F

        // For Circle and Square Complications, offset the position by half the button width.
        with(complication) {
            when (metadata?.shape) {
                // Circle and square positions mark the centre, so half the scaled width is
                // subtracted to get the left edge, e.g. posX 160 in 400px gives 200 - 100 * 0.5 =
                // 150.
                ComplicationMetadata.Shape.CIRCLE -> unscaledPos -= getComplicationWidth(complication, layout) * 0.5F
                ComplicationMetadata.Shape.SQUARE -> unscaledPos -= getComplicationWidth(complication, layout) * 0.5F
                else -> {}
            }
        }

        return unscaledPos
    }
    private fun getComplicationPosY(complication: Complication, layout: ViewGroup): Float {
        var unscaledPos = with(complication) {
            metadata?.posY?.let {
                it.toFloat() / watchfaceWidth * layout.height
            }
        } ?: 0F

        // For Circle and Square Complications, offset the position by half the button height.
        with(complication) {
            when (metadata?.shape) {
                // Same centring as X, using half the scaled height.
                ComplicationMetadata.Shape.CIRCLE -> unscaledPos -= getComplicationHeight(complication, layout) * 0.5F
                ComplicationMetadata.Shape.SQUARE -> unscaledPos -= getComplicationHeight(complication, layout) * 0.5F
                else -> {}
            }
        }

        return unscaledPos
    }

    /**
     * Builds the Config Buttons once the container has been laid out, then stops listening.
     */
    private class ButtonLayoutListener(val viewHolder: ComplicationConfigurationViewHolder, val layout: ViewGroup, val complications: List<Complication>) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * This runs after a layout pass, so the container's width and height are real. Before that
         * they are 0, which would give every button zero size at the origin. The listener removes
         * itself after the first call.
         */
        override fun onGlobalLayout() {
            Log.e("Complications", "Button Container had dimensions: [${layout.width}, ${layout.height}]")
            viewHolder.buildAndAttachComplicationButtons(layout, complications)

            // Remove the current listener (this will only listen once):
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Sets the loaded preview image on the target ImageView.
     */
    class PreviewLoadedCall(private val imageTarget: ImageView) : SimpleRxBackgroundOp.MainThreadCall<Bitmap> {
        /**
         * As a MainThreadCall, this is where the ImageView is touched.
         */
        override fun call(value: Bitmap) {
            imageTarget.setImageBitmap(value)
        }
    }

    /**
     * Attempts to retrieve a circle-transformed preview image for the current watchface.
     */
    class FetchWatchfacePreviewCall(private val context: Context) : SimpleRxBackgroundOp.BackgroundCall<Bitmap> {

        /**
         * Returns null when no watchface is loaded or its preview bitmap cannot be fetched.
         * Otherwise the inner return exits call() with the circle-cropped bitmap.
         */
        override fun call(): Bitmap? = GetCurrentRenderWatchfaceOperation(context).execute(null)?.let { watchface ->

            // We have a loaded watchface, so attempt to load its preview image:
            PreviewImageFactory.fetchBitmap(context, watchface)?.let { bitmap ->

                // Circle Transform the preview:
                return CircleTransformation().transform(bitmap)
            }
        }
    }
}
