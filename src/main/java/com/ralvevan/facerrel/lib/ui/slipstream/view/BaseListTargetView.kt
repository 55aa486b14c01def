package com.ralvevan.facerrel.lib.ui.slipstream.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView

/**
 * A [BaseRecyclerTargetView] that binds a list of items to the adapter of its list view.
 *
 * [BaseListTargetView.setItems] replaces the adapter's items with the given ones and
 * reports the bound item count and loading state to the [ContentStateListener].
 */
abstract class BaseListTargetView<T : Any> : BaseRecyclerTargetView<List<T>, T> {

    private var itemCount = 0
    /**
     * This stays true until setSpinnerState reports that loading is done.
     */
    var isLoading = true
        private set

    var contentStateListener: ContentStateListener? = null
        set(value) = synchronized(this) {
            field = value
            notifyContentState()
        }

    val boundItemCount: Int
        get() = synchronized(this) { itemCount }

    fun interface ContentStateListener {
        fun onContentStateChanged(itemCount: Int, isLoading: Boolean)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    )

    /**
     * Sets the current list of items backing the inner list adapter.
     * @param items the new items to be added to the list adapter.
     */
    override fun bindData(items: List<T>?) {
        // Counted before the bind attempt, so a null list reports 0, and a list that fails to bind
        // still reports its size, even though the adapter keeps its old items.
        itemCount = items?.size ?: 0

        if (items != null && listView != null) {
            // Clear the old items collection
            val oldAdapter = listView!!.listAdapter
            if (oldAdapter != null) {
                synchronized(oldAdapter) {
                    // The old items are cleared first, so the new list replaces them rather than
                    // being appended.
                    oldAdapter.items.clear()
                }
            }

            // Add any new items
            val recyclerView = listView!!
            val adapter = recyclerView.listAdapter
            if (adapter != null) {
                if (items.isNotEmpty()) {
                    synchronized(adapter) {
                        for (item in items) {
                            adapter.addItem(item)
                        }
                    }
                }
                // This runs even for an empty list, so the adapter refreshes to show the cleared
                // state.
                adapter.notifyDataChanged()

                // Return the inner view to the first position
                synchronized(recyclerView) {
                    val view = recyclerView.listView
                    if (view is RecyclerView) {
                        view.scrollToPosition(0)
                        view.invalidate()
                    }
                }
            }
        } else {
            // Log an error
            val itemsCount = items?.size?.toString() ?: "null"
            Log.e(
                "BaseListTargetView",
                "Failed to bind [$itemsCount] to [${listView?.javaClass?.simpleName ?: "null"}]"
            )
        }
        notifyContentState()
    }

    fun notifyContentState() {
        synchronized(this) {
            // The listener runs while holding this view's lock.
            contentStateListener?.onContentStateChanged(itemCount, isLoading)
        }
    }

    override fun setSpinnerState(isDoneLoading: Boolean) {
        super.setSpinnerState(isDoneLoading)
        isLoading = !isDoneLoading
        notifyContentState()
    }
}
