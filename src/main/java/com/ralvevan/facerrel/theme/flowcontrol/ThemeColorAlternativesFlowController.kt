/*
 * Wraps GetThemeColorAlternativesOperation in an Observable: on subscription it runs the operation
 * synchronously for the given watchface ID, emits the list once if it is non-null, then completes.
 */
package com.ralvevan.facerrel.theme.flowcontrol

import android.content.Context

import com.ralvevan.facerrel.lib.ui.slipstream.RxFlowController
import com.ralvevan.facerrel.theme.ops.GetThemeColorAlternativesOperation

import io.reactivex.Observable

class ThemeColorAlternativesFlowController(private val context: Context,
                                           private val watchfaceID: String)
    : RxFlowController<List<Int>>() {

    override fun createObservable(): Observable<List<Int>> {
        return Observable.create { subscriber ->

            // Load theme color alternatives (if any), and return them.
            val result: List<Int>? = GetThemeColorAlternativesOperation(context).execute(watchfaceID) as List<Int>?
            result?.let {
                // A null result emits nothing, so subscribers only see completion.
                subscriber.onNext(it)
            }

            // We've reached the end, so call `onComplete()`.
            subscriber.onComplete()
        }
    }

}
