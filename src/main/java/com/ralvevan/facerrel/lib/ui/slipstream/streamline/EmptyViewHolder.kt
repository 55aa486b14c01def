package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View

/**
 *
 *
 * EmptyViewHolder: A RecyclerView.ViewHolder implementation with empty member data and no rendered
 * layout to display. Suitable for use when it is necessary to explicitly mark entries as empty.
 *
 */
class EmptyViewHolder(context: Context) : RecyclerView.ViewHolder(View(context))
