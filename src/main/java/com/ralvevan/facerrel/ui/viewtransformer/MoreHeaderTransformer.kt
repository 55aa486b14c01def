/*
 * Shows a Boolean as a list header with two child views: true shows the success view and hides the
 * failure view, and false does the reverse. create inflates the header layout and wraps it in a
 * holder. bind then passes each Boolean to a holder that create built.
 */
package com.ralvevan.facerrel.ui.viewtransformer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.ViewTransformer

/**
 * A [ViewTransformer] capable of presenting a [Boolean] as a header
 * showing either a success or a failure view.
 */
class MoreHeaderTransformer : ViewTransformer<Boolean>() {

    /**
     * The view is inflated against viewGroup with attachToRoot false. It gets the parent's layout
     * params but is not added, because the RecyclerView attaches it itself.
     */
    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): MoreHeaderViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_more_header, viewGroup, false)
        return MoreHeaderViewHolder(context, view)
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: Boolean) {
        // A holder of any other type is skipped without error, so the value is simply not shown.
        if (viewHolder is MoreHeaderViewHolder) {
            viewHolder.setData(data)
        }
    }

    /**
     * The class is declared inner, so each holder keeps a reference to the transformer that
     * created it.
     */
    inner class MoreHeaderViewHolder(context: Context, view: View) : BaseViewHolder<Boolean>(context, view) {

        override fun bindData(rootView: View, data: Boolean) {
            // If either view is missing from the layout, the safe call skips it. GONE, not
            // INVISIBLE, means the hidden view takes no space.
            var v: View? = rootView.findViewById(R.id.success_view)
            v?.visibility = if (data) View.VISIBLE else View.GONE

            v = rootView.findViewById(R.id.failure_view)
            v?.visibility = if (data) View.GONE else View.VISIBLE

            Log.w(MoreHeaderTransformer::class.java.simpleName, "Bound [$data] to MoreHeaderViewHolder.")
        }
    }
}
