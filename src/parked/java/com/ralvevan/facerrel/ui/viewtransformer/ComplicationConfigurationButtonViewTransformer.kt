/*
 * Turns a single Complication into a button row. create inflates the complication configuration
 * button layout and wraps it in a ComplicationConfigurationButtonViewHolder that carries the
 * constructor's listener. bind then passes each Complication to holders of that type. It builds
 * against the older support-library RecyclerView.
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
import com.ralvevan.facerrel.ui.viewholder.ComplicationConfigurationButtonViewHolder

/**
 * A [ViewTransformer] implementation to transform a [Complication]
 * to a presentation using an
 * [R.layout.view_complication_configuration_button]-inflated item view.
 */
class ComplicationConfigurationButtonViewTransformer(private val listener: BaseViewHolder.OnClickedListener<Complication>) : ViewTransformer<Complication>() {

    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The inflater gets viewGroup for layout params, but attachToRoot is false so the
        // RecyclerView can add the view itself.
        val view = inflater.inflate(R.layout.view_complication_configuration_button, viewGroup, false)
        return ComplicationConfigurationButtonViewHolder(context, view, listener)
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: Complication) {
        // A holder of any other type is skipped without error, so the Complication is not bound.
        if (viewHolder is ComplicationConfigurationButtonViewHolder) {
            viewHolder.setData(data)
        }
    }
}
