/*
 * Builds a settings list row for the phone upsell entry from a Boolean item. create inflates the
 * shared settings list item layout and gives each new holder the click listener passed to this
 * transformer, so every row it creates shares that one listener. bind hands each item to a holder
 * made here. The row's text and icon come from fixed resources.
 */
package com.ralvevan.facerrel.ui.viewtransformer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.ViewTransformer

/**
 * A [ViewTransformer] implementation capable of transforming a [Boolean] to a
 * presented phone upsell item.
 */
class PhoneUpsellItemTransformer
(private val listener: BaseViewHolder.OnClickedListener<Boolean>) : ViewTransformer<Boolean>() {

    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the row takes its layout params from viewGroup but is left for
        // the RecyclerView to add.
        val view = inflater.inflate(R.layout.view_watchface_settings_list_item, viewGroup, false)
        return PhoneUpsellViewHolder(context, view, listener)
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: Boolean) {
        // A holder of any other type is ignored silently.
        if (viewHolder is PhoneUpsellViewHolder) {
            viewHolder.setData(data)
        }
    }

    // The class is nested rather than inner, so it holds no reference to the transformer. The
    // listener goes to BaseViewHolder along with a null third argument.
    class PhoneUpsellViewHolder(context: Context, view: View, listener: BaseViewHolder.OnClickedListener<Boolean>) : BaseViewHolder<Boolean>(context, view, null, listener) {

        override fun bindData(rootView: View, data: Boolean) {
            // Both views are looked up as nullable, so a layout without them leaves the row
            // unchanged instead of throwing.
            val textView = rootView.findViewById<TextView?>(R.id.text)
            textView?.text = context.getString(R.string.setting_phone_upsell)

            val iconView = rootView.findViewById<ImageView?>(R.id.icon)
            iconView?.setImageResource(R.drawable.facer_settings_icon)
        }
    }
}
