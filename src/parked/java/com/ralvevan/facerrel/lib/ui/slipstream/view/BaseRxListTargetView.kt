package com.ralvevan.facerrel.lib.ui.slipstream.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import unnamed.Og2
import unnamed.Tb
import unnamed.dg2
import unnamed.zp0

/**
 * Basic implementation of a {@link com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView} used
 * to show Content models acquired from Rx Observables.
 */
abstract class BaseRxListTargetView<T> : BaseRecyclerTargetView, Og2<T> {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs) {}

    /**
     * Null items are skipped. d() runs after the lock is released.
     */
    final override fun a(item: T) {
        val listAdapter = if (listView != null) listView!!.listAdapter else null

        if (listAdapter != null) {
            // Locks the same adapter as setSource, so an add and a clear never interleave.
            synchronized(listAdapter) {
                if (item != null) {
                    listAdapter.addItem(item)
                }
            }

            listAdapter.d()
        }
    }

    final override fun onError(e: Throwable) {
        // Errors are only logged. Items already added stay in the list.
        Log.w(TAG, "Unable to show items acquired from Rx due to Exception; stopping.", e)
    }

    final override fun b() {

    }

    final override fun c(d: zp0) {

    }

    final override fun setSource(item: Any?) {
        val receivedItems = item as dg2<T>?

        val listAdapter = if (listView != null) listView!!.listAdapter else null

        // Existing items are cleared first, so a new source replaces the list instead of appending
        // to it.
        if (listAdapter != null) {
            synchronized(listAdapter) {
                listAdapter.items.clear()
            }
        }

        // A null source leaves the list empty and subscribes nothing.
        receivedItems?.h(Tb.a())?.d(this)
    }

    companion object {
        private val TAG = "BaseRxListTargetView"
    }
}
