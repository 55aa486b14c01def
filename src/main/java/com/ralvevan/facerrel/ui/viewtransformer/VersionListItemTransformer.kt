/*
 * Presents a version string as a settings row with an info icon. create inflates the version list
 * item layout into a VersionViewHolder. bind forwards each string only to holders of that type.
 * The holder formats the string into the setting_version resource, so the text shown depends on
 * that format string.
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
 * A [ViewTransformer] capable of transforming a [String] version into
 * a presentation using [R.layout.view_version_list_item].
 */
class VersionListItemTransformer : ViewTransformer<String>() {

    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to its
        // parent.
        val view = inflater.inflate(R.layout.view_version_list_item, viewGroup, false)
        return VersionViewHolder(context, view)
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: String) {
        // A holder of any other type is ignored, and the version is not shown.
        if (viewHolder is VersionViewHolder) {
            viewHolder.setData(data)
        }
    }

    class VersionViewHolder(context: Context, view: View) : BaseViewHolder<String>(context, view) {

        override fun bindData(rootView: View, data: String) {
            val textView = rootView.findViewById<TextView?>(R.id.text)
            // data is passed as a format argument, so it only appears if the resource has a
            // placeholder for it; otherwise the extra argument is ignored.
            textView?.text = context.getString(R.string.setting_version, data)

            val iconView = rootView.findViewById<ImageView?>(R.id.icon)
            iconView?.setImageResource(R.drawable.global_icon_info)
        }
    }
}
