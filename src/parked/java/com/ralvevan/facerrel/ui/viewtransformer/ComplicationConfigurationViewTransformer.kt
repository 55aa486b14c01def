/*
 * Turns a whole list of Complications into one item view. create inflates the complication
 * configuration layout and builds a ComplicationConfigurationViewHolder with two listeners: one
 * typed on the full list and one typed on a single Complication. bind forwards the list only to
 * holders of that type.
 */
package com.ralvevan.facerrel.ui.viewtransformer

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.ViewTransformer
import com.ralvevan.facerrel.ui.viewholder.ComplicationConfigurationViewHolder

/**
 * A [ViewTransformer] implementation to transform a list of [Complication]s
 * to a presentation using an [R.layout.view_complication_configuration]-inflated item view.
 */
class ComplicationConfigurationViewTransformer(private val listener: BaseViewHolder.OnClickedListener<List<Complication>>, private val buttonListener: BaseViewHolder.OnClickedListener<Complication>) : ViewTransformer<List<Complication>>() {

    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_complication_configuration, viewGroup, false)
        // Both listeners are fixed when the transformer is built, so every holder it creates
        // shares the same pair.
        return ComplicationConfigurationViewHolder(context, view, listener, buttonListener)
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: List<Complication>) {
        if (viewHolder is ComplicationConfigurationViewHolder) {
            // A holder of any other type is skipped, so a list bound to a mismatched holder is not
            // shown.
            viewHolder.setData(data)
        }
    }
}
