/*
 * Feeds an Observable given to bindData into a wrapped target by subscribing itself on the Android
 * main thread and binding each emitted item to the wrapped target. It also maps Rx signals to load
 * signals: a subscription becomes a load restart, completion a successful load and an error a
 * failed load. Lifecycle and content calls pass straight through. Only the latest subscription's
 * disposable is kept, and a new subscription disposes the one before it.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.view

import android.util.Log
import android.view.View

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineBaseTarget
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineFlowTarget

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Wrapper to support writing to a Streamline Target using RxJava. This is a little more involved
 * than standard targets due to our need to register disposables and propagate appropriate signals
 * from the Rx layer.
 */
open class RxTargetWrapper<T>(val wrapped: StreamlineFlowTarget<T>) :
        StreamlineFlowTarget<Observable<T>>, Observer<T> {

    /**
     * Set by onSubscribe; disposed on error or when a later subscription replaces it.
     */
    var disposable: Disposable? = null

    /**
     * Has effect only when the wrapped target is a StreamlineBaseTarget; any other target ignores
     * the view, and the same holds for setLoadingView.
     */
    fun setEmptyView(view: View) {
        (wrapped as? StreamlineBaseTarget<*>)?.empty = view
    }

    fun setLoadingView(view: View) {
        (wrapped as? StreamlineBaseTarget<*>)?.loading = view
    }

    /**
     * A null Observable subscribes nothing, so an earlier subscription keeps binding into the
     * target.
     */
    override fun bindData(data: Observable<T>?) {
        setSpinnerState(false)

        // Process the Observable and write the results to the wrapped target
        data?.observeOn(AndroidSchedulers.mainThread())?.subscribe(this)
    }

    override fun initialize() = wrapped.initialize()

    override fun shutdown() = wrapped.shutdown()

    override fun onLoadStarted() = wrapped.onLoadStarted()

    override fun onLoadRestarted() = wrapped.onLoadRestarted()

    override fun onLoadComplete(wasSuccessful: Boolean) = wrapped.onLoadComplete(wasSuccessful)

    override fun setContentAvailable(hasContent: Boolean) = wrapped.setContentAvailable(hasContent)

    override fun onSubscribe(d: Disposable) {
        // Disposing first stops an older Observable from still binding items after a rebind.
        disposable?.dispose()
        disposable = d

        Log.d(javaClass.simpleName,
                "Subscribed to new Rx Observable; propagating Load Restart signal to Wrapped Target...")
        onLoadRestarted()
    }

    override fun onNext(item: T & Any) {
        Log.v(javaClass.simpleName, "Binding Item [" + item + "] to Wrapped Target")
        wrapped.bindData(item)
    }

    override fun onComplete() {
        Log.d(javaClass.simpleName, "Received onComplete() signal from Rx; propagating to Wrapped Target...")
        onLoadComplete(true)
    }

    override fun onError(e: Throwable) {
        Log.w(javaClass.simpleName, "Unable to show items acquired from Rx due to Exception; stopping.", e)
        onLoadComplete(false)
        disposable?.dispose()
    }

}
