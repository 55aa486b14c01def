/*
 * Abstract factory that creates ViewHolders for a view type and fills them with an item; by
 * default it binds nothing and reports view type 0.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

/**
 * Create and bind data to ViewHolder classes.
 */
abstract class ViewTransformer<T> {

    companion object {
        @JvmField
        var VIEW_TYPE_EMPTY = -1
    }

    abstract fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder

    open fun bind(viewHolder: RecyclerView.ViewHolder, data: T) {
        // Default behavior does nothing.
    }

    open fun getItemViewType(data: T): Int {
        return 0
    }
}
