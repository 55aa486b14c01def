/*
 * Binds an Observable of items to a recycler list. bindData first disposes any earlier
 * subscription and empties the adapter, then subscribes this view on the Android main thread, so
 * each emitted item is appended in onNext. The adapter instance is the lock shared by clearing and
 * adding. onSubscribe stores the Disposable that the next bindData call disposes. Errors are
 * logged and end the stream, and completion does nothing.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Basic implementation of a {@link com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView} used
 * to show Content models acquired from Rx Observables.
 */
abstract class BaseRxListTargetView<T : Any> : BaseRecyclerTargetView<Observable<T>, T>, Observer<T> {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs) {}

    /**
     * Holds the current subscription from onSubscribe. It is null before the first bind and right
     * after each rebind.
     */
    private var disposable: Disposable? = null

    /**
     * Null items are skipped. notifyDataChanged() runs after the lock is released.
     */
    final override fun onNext(item: T) {
        // With no listView or no adapter, the item is dropped and nothing is notified.
        val listAdapter = if (listView != null) listView!!.listAdapter else null

        if (listAdapter != null) {
            // Locks the same adapter as bindData, so an add and a clear never interleave.
            synchronized(listAdapter) {
                if (item != null) {
                    listAdapter.addItem(item)
                }
            }

            listAdapter.notifyDataChanged()
        }
    }

    final override fun onError(e: Throwable) {
        Log.w(TAG, "Unable to show items acquired from Rx due to Exception; stopping.", e)
    }

    final override fun onComplete() {

    }

    final override fun onSubscribe(d: Disposable) {
        disposable = d

    }

    final override fun bindData(item: Observable<T>?) {
        // Disposing before the clear below keeps items from an earlier Observable from landing in
        // the freshly emptied list.
        disposable?.dispose()
        disposable = null
        val receivedItems = item

        val listAdapter = if (listView != null) listView!!.listAdapter else null

        if (listAdapter != null) {
            synchronized(listAdapter) {
                listAdapter.items.clear()
            }

            listAdapter.notifyDataChanged()
        }

        // A null Observable leaves the list empty with no subscription. Otherwise onNext is
        // delivered on the main thread.
        receivedItems?.observeOn(AndroidSchedulers.mainThread())?.subscribe(this)
    }

    companion object {
        private val TAG = "BaseRxListTargetView"
    }
}
