package com.ralvevan.facerrel.lib.ui.slipstream.view

import android.view.View

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineFlowTarget

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Extension to the basic Rx Target Wrapper used for implementing processing/transformation logic.
 */
abstract class RxTransformTargetWrapper<I, O>(val output: RxTargetWrapper<O>) :
        StreamlineFlowTarget<Observable<I>>, Observer<O> {

    /**
     * Only has an effect when the output's wrapped value is a StreamlineBaseTarget; otherwise
     * nothing happens.
     */
    fun setEmptyView(view: View) {
        output.setEmptyView(view)
    }

    fun setLoadingView(view: View) {
        output.setLoadingView(view)
    }

    // Operations that we delegate directly to the output wrapper:
    override fun initialize() = output.initialize()
    override fun shutdown() = output.shutdown()
    override fun onLoadStarted() = output.onLoadStarted()
    override fun onLoadRestarted() = output.onLoadRestarted()
    override fun onLoadComplete(wasSuccessful: Boolean) = output.onLoadComplete(wasSuccessful)
    override fun setContentAvailable(hasContent: Boolean) = output.setContentAvailable(hasContent)
    /**
     * These Observer methods are reached only when this object is subscribed directly; bindData
     * subscribes the output instead.
     */
    override fun onError(e: Throwable) = output.onError(e)
    override fun onSubscribe(d: Disposable) = output.onSubscribe(d)
    override fun onNext(t: O & Any) = output.onNext(t)
    override fun onComplete() = output.onComplete()


    /**
     * Called once per bindData. The output moves delivery to the main thread, not the work this
     * chain does upstream.
     */
    abstract fun transform(data: Observable<I>): Observable<O>

    /**
     * A null Observable leaves the output untouched.
     */
    override fun bindData(data: Observable<I>?) {
        data?.let { i ->
            // Process the Observable using the implemented transformation logic, then write it out:
            output.bindData(transform(i))
        }
    }

}
