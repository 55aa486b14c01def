/*
 * Builds the list rows for the theme color setting. create inflates the settings list item layout
 * into a ThemeColorViewHolder that carries the click listener, and bind hands the Int to that
 * holder. Every row shows the same themeable icon and theme color label, and the Int is not drawn.
 */
package com.ralvevan.facerrel.ui.activity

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

class ThemeColorListItemTransformer(private val listener: BaseViewHolder.OnClickedListener<Int>)
    : ViewTransformer<Int>() {

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: Int) {
        // View holders of any other type are left unchanged.
        if(viewHolder is ThemeColorViewHolder) {
            viewHolder.setData(data)
        }
    }

    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing the parent with attachToRoot false lets the RecyclerView attach the view itself.
        val rootView: View = inflater.inflate(R.layout.view_watchface_settings_list_item, viewGroup, false)
        return ThemeColorViewHolder(context, rootView, listener)
    }

    /**
     * A class representing the View in which Theme Color-specific information is presented.
     */
    class ThemeColorViewHolder(context: Context, view: View,
                               listener: BaseViewHolder.OnClickedListener<Int>)
        : BaseViewHolder<Int>(context, view, 0, listener) {

        /**
         * The data argument is ignored because the icon and label are fixed resources.
         */
        override fun bindData(rootView: View, data: Int) {
            // Display the themeable icon.
            val iconView = rootView.findViewById<ImageView>(R.id.icon)
            // A missing view is skipped instead of throwing.
            iconView?.let {
                it.setImageResource(R.drawable.themeable)
            }

            // Display the theme color setting label.
            val textView = rootView.findViewById<TextView>(R.id.text)
            textView?.let {
                it.text = context.getString(R.string.setting_theme_color)
            }
        }
    }
}
