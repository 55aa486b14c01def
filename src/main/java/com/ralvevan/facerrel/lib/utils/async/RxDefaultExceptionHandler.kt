/*
 * Logs, as a warning, each error that RxJava hands to its global error handler, once initialize
 * has registered this object as that handler.
 */
package com.ralvevan.facerrel.lib.utils.async

import android.util.Log
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * Rx callback hook for handling default Exceptions.
 *
 * @see [RxJavaPlugins.setErrorHandler]
 */
object RxDefaultExceptionHandler : Consumer<Throwable> {

    @kotlin.jvm.JvmStatic
    fun initialize() {
        // Replaces any handler set earlier; errors raised before this call never reach accept.
        RxJavaPlugins.setErrorHandler(this)
    }

    override fun accept(t: Throwable) {
        Log.w(
            RxDefaultExceptionHandler::class.java.simpleName,
            "Encountered an unexpected Exception during an Rx Operation; Rx updates will cease (this may be normal behavior).",
            t
        )
    }

}
