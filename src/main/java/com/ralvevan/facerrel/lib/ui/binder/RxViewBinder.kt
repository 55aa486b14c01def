package com.ralvevan.facerrel.lib.ui.binder

import android.content.Context
import android.util.Log
import android.view.View

import com.ralvevan.facerrel.lib.utils.KotlinUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Defines a modular ViewBinder that handles performing the creation and automatically
 * binds the output of an [Observable] to a target [View].
 */
abstract class RxViewBinder<T> {

    /**
     * Passed to onInitCallback at the start of every bind, before the observable is subscribed;
     * stays null unless set.
     */
    var default: T? = null

    // Represents the various callbacks that can be used in the result process
    var onInitCallback: ViewBinder.OnInitCallback<T?> = object: ViewBinder.OnInitCallback<T?> {
        // No-op defaults let bind run without any callbacks assigned.
        override fun onInit(view: View, default: T?) {}
    }
    /**
     * Read again on each emission, on the main thread, so replacing it after bind affects later
     * results. An error only logs a warning and ends the subscription; no further results arrive.
     * Each bind makes a new subscription that the caller must dispose.
     */
    var onResultCallback: ViewBinder.OnResultCallback<T> = object : ViewBinder.OnResultCallback<T> {
        override fun onResult(view: View, result: T) {}
    }

    /**
     * Provides the "creation logic" for the RxViewBinder; will be called whenever the
     * view is actively bound to its data provider.
     */
    abstract fun createObservable(context: Context): Observable<T>

    /**
     * Binds a view after initializing the proper foundation layer to automatically handle
     * the [Observable] result output as it's emitted.
     */
    fun bind(context: Context, view: View): Disposable {

        // Initialize the view prior to performing subsequent binding
        KotlinUtil.safeCallback(onInitCallback) { onInit(view, default) }

        // Deliver each emitted result to the result callback on the main thread
        return createObservable(context).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            KotlinUtil.safeCallback(onResultCallback) { onResult(view, result) }
        }, { e: Throwable ->
            Log.w(RxViewBinder::class.java.simpleName, "Encountered an Exception while attempting to bind view [$view]; aborting.", e)
        })
    }
}
