package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

/**
 * EmptyViewTransformer: A ViewTransformer implementation that returns an empty View when creating
 * ViewHolder entries. Use this ViewTransformer implementation when explicitly "marking" entries as
 * empty is required, or when the original ViewTransformer cannot find a suitable match for a given
 * ViewType.
 *
 */
class EmptyViewTransformer() : ViewTransformer<Any>() {

    /**
     * Ignores viewGroup and type. Each call returns a new EmptyViewHolder backed by a bare View,
     * which the adapter never binds.
     */
    override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(context)
    }

}
