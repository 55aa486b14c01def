/*
 * Renders one complication's configuration button as an icon over a background ring, and keeps it
 * current through update callbacks. bindData registers the holder with the render environment's
 * complication manager, keeps the weak reference that call returns, and draws the current state at
 * once. Later updates go through the same onComplicationUpdated path. dispose marks the holder
 * disposed and clears that reference.
 */
package com.ralvevan.facerrel.ui.viewholder

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.complication.ComplicationManager
import com.ralvevan.facerrel.lib.complication.ComplicationMetadata
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

/**
 * ViewHolder implementation for rendering a single [Complication] configuration button.
 */
@TargetApi(Build.VERSION_CODES.M)
class ComplicationConfigurationButtonViewHolder(context: Context,
                                                view: View,
                                                listener: BaseViewHolder.OnClickedListener<Complication> = BaseViewHolder.OnClickedListener<Complication> { _: View?, _: Context?, _: Complication? ->})
    : BaseViewHolder<Complication>(context, view, null, listener), Disposable, ComplicationManager.ComplicationUpdateListener {
    // Holds the reference returned by registerUpdateListener; bindData clears the previous one
    // before registering again, so a rebound holder keeps only the latest.
    private var listenerRef: WeakReference<ComplicationManager.ComplicationUpdateListener>? = null

    // Views are found lazily on first access and may be null, which is why every use goes through
    // a safe call.
    private val iconView by lazy { view.findViewById<ImageView>(R.id.complication_icon) }
    private val backgroundView by lazy { view.findViewById<ImageView>(R.id.background_ring) }

    private val defaultEmptyIcon: Int = R.drawable.add_complication
    private val backgroundRoundUnsetID: Int = R.drawable.complication_background_round_unset
    private val backgroundRoundSetID: Int = R.drawable.complication_background_round_set
    private val backgroundSquareUnsetID: Int = R.drawable.complication_background_square_unset
    private val backgroundSquareSetID: Int = R.drawable.complication_background_square_set

    override fun bindData(rootView: View, data: Complication) {
        listenerRef?.clear()
        listenerRef = RenderEnvironment.getInstance().complicationManager
                .registerUpdateListener(data.id, this)
        // Draws the newly bound complication immediately instead of waiting for the manager to
        // report a change.
        onComplicationUpdated(context, data)
    }

    override fun onComplicationUpdated(context: Context, complication: Complication?) {
        val provider = complication?.provider
        // A provider marks the slot as set: its icon is shown when loadDrawable yields one,
        // otherwise the add icon is shown, and the ring uses the set variants.
        if (provider != null) {
            val drawable = provider.getIcon()?.loadDrawable(context)
            if (drawable != null) {
                iconView?.setImageDrawable(drawable)
            } else {
                iconView?.setImageResource(defaultEmptyIcon)
            }
            val shape = complication?.metadata?.shape
            if (shape != null) {
                // RECT and SQUARE both map to the square ring, while CIRCLE, any other shape and a
                // null shape fall back to the round ring; for example, a RECT slot with a provider
                // gets complication_background_square_set.
                when(shape) {
                    ComplicationMetadata.Shape.RECT -> backgroundView?.setImageResource(backgroundSquareSetID)
                    ComplicationMetadata.Shape.SQUARE -> backgroundView?.setImageResource(backgroundSquareSetID)
                    ComplicationMetadata.Shape.CIRCLE -> backgroundView?.setImageResource(backgroundRoundSetID)
                    else -> backgroundView?.setImageResource(backgroundRoundSetID)
                }
            } else {
                backgroundView?.setImageResource(backgroundRoundSetID)
            }
        } else {
            // Without a provider, or with a null complication, the slot shows the add icon and the
            // unset ring, chosen by the same shape rules.
            iconView?.setImageResource(defaultEmptyIcon)
            val shape = complication?.metadata?.shape
            if (shape != null) {
                when(shape) {
                    ComplicationMetadata.Shape.RECT -> backgroundView?.setImageResource(backgroundSquareUnsetID)
                    ComplicationMetadata.Shape.SQUARE -> backgroundView?.setImageResource(backgroundSquareUnsetID)
                    ComplicationMetadata.Shape.CIRCLE -> backgroundView?.setImageResource(backgroundRoundUnsetID)
                    else -> backgroundView?.setImageResource(backgroundRoundUnsetID)
                }
            } else {
                backgroundView?.setImageResource(backgroundRoundUnsetID)
            }
        }
        Log.d(this::class.java.simpleName, "Complication [${complication?.id}] was updated, has Provider [${complication?.provider}] and icon [${complication?.provider?.getIcon()}].")
    }

    private var isDisposed: Boolean = false

    override fun isDisposed(): Boolean {
        return isDisposed
    }

    // Only flips the flag and clears the weak reference; the views keep whatever they last
    // displayed.
    override fun dispose() {
        isDisposed = true
        listenerRef?.clear()
    }
}
