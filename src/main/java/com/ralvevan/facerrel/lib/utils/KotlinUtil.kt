package com.ralvevan.facerrel.lib.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import java.lang.ref.WeakReference
import unnamed.log

/**
 * Convenience utils for kotlin.
 *
 */

@Keep
object KotlinUtil {
    //region [safeCallback]
    /**
     * Will run the provided [op], but will catch/log any exceptions during that call. This prevents
     * any exception during listener callback to bubble up and crash the calling thread.
     *
     * @param callable Should represent the object receiving this callback, useful for debugging
     *                 purposes. May be null.
     * @param level Log level for the error.
     * @param op Callback to execute, will receive [callable] as input param.
     */
    @JvmStatic
    @JvmOverloads
    inline fun <T : Any, R: Any> safeCallback(callable: T?, level: Int = Log.WARN, op: T.() -> R) {
        // A null callable skips op entirely and logs nothing, so callers cannot tell a skipped
        // call from a successful one.
        if (callable != null) {
            try {
                op.invoke(callable)
            } catch (throwable: Throwable) {
                // Catching Throwable also swallows Errors; op failures never reach the caller, and
                // level only picks the log priority.
                log(level, "KotlinUtil", "Unable to safeCall callable [$callable]", throwable)
            }
        }
    }

    /**
     * [safeCallback] called on its receiver, as in `callable.safeCallback { ... }`.
     */
    @JvmName("safeCallbackOn")
    inline fun <T : Any, R: Any> T?.safeCallback(op: T.() -> R) = safeCallback(this, Log.WARN, op)

    /**
     * Version of [safeCallback] that only logs the error message as a warning.
     */
    @JvmStatic
    inline fun <T: Any, R: Any> safeCallbackSilent(callable: T?, op: T.() -> R) {
        if (callable != null) {
            try {
                op.invoke(callable)
            } catch (throwable: Throwable) {
                // Only the message is logged, without a stack trace; a Throwable with no message
                // logs "null".
                val msg = throwable.message
                Log.w("KotlinUtil", "Unable to safeCall callable [$callable]. Error was: $msg")
            }
        }
    }

    /**
     * Fully silent version of [safeCallback]. Nothing is logged.
     */
    @JvmStatic
    inline fun <T: Any> safeCallbackNoLog(callable: T?, op: T.() -> Unit) {
        if (callable != null) {
            try {
                // Every Throwable from op is discarded with no trace.
                op.invoke(callable)
            } catch (ignored: Throwable) {}
        }
    }

    /**
     * Like [safeCallback], but takes a list. The safe call is applied to all non-null elements.
     */
    @JvmStatic
    inline fun <T : Any, R: Any> safeCallOnList(listeners: List<T?>?, op: T.() -> R) {
        // A null list or null element is skipped; one element throwing does not stop the remaining
        // elements from being called.
        listeners?.forEach {
            it?.let { callable ->
                try {
                    op.invoke(callable)
                } catch (throwable: Throwable) {
                    log(Log.WARN, "KotlinUtil", "Unable to safeCall callable [$callable]", throwable)
                }
            }
        }
    }

    /**
     * Like [safeCallback], but takes a list of [WeakReference] objects. The safe call is applied
     * to all non-null elements. The weak references will be dereferenced using [WeakReference.get].
     */
    @JvmStatic
    inline fun <T : Any, R: Any> safeCallOnWeakList(listeners: List<WeakReference<T?>>?, op: T.() -> R) {
        listeners?.forEach {
            // Cleared references are skipped, but the list itself is never pruned of them.
            it.get()?.let { callable ->
                try {
                    op.invoke(callable)
                } catch (throwable: Throwable) {
                    log(Log.WARN, "KotlinUtil", "Unable to safeCall callable [$callable]", throwable)
                }
            }
        }
    }
    //endregion

    //region [safeInvoke]
    /**
     * Will run the provided [op], but will catch/log any exceptions during that call. This prevents
     * any exception during listener callback to bubble up and crash the calling thread. The return
     * value may be null if an exception occurs. **If exceptions are possible, but you need accurate
     * handling of potential nulls, then use [safeInvokeOrError]**.
     *
     * Unlike [safeCallback], this version will return a value from [op] if possible.
     *
     * @param callable Should represent the object receiving this callback, useful for debugging
     *                 purposes. May return null during error scenarios.
     * @param level Log level for the error.
     * @param op Callback to execute, will receive [callable] as input param.
     */
    @JvmStatic
    @JvmOverloads
    inline fun <T : Any, R: Any> safeInvoke(callable: T?, level: Int = Log.WARN, op: T.() -> R?): R? {
        // Null comes back when callable is null, when op returns null, and when op throws, so
        // these three cases look the same to the caller.
        return if (callable != null) {
            try {
                op.invoke(callable)
            } catch (throwable: Throwable) {
                log(level, "KotlinUtil", "Unable to safeInvoke callable [$callable]", throwable)
                null
            }
        } else {
            null
        }
    }

    /**
     * Version of [safeInvoke] that only logs the error message as a warning.
     */
    @JvmStatic
    inline fun <T: Any, R: Any> safeInvokeSilent(callable: T?, op: T.() -> R): R? {
        return if (callable != null) {
            try {
                op.invoke(callable)
            } catch (throwable: Throwable) {
                val msg = throwable.message
                Log.w("KotlinUtil", "Unable to safeInvoke callable [$callable]. Error was: $msg")
                null
            }
        } else {
            null
        }
    }

    /**
     * Fully silent version of [safeInvoke]. Nothing is logged.
     */
    @JvmStatic
    inline fun <T: Any, R: Any> safeInvokeNoLog(callable: T?, op: T.() -> R): R? {
        return if (callable != null) {
            try {
                op.invoke(callable)
            } catch (ignored: Throwable) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Like [safeInvoke], but will store any return value or exception. This allows you to determine if a null
     * return value was expected, or due to an exception during your call.
     */
    @JvmStatic
    @JvmOverloads
    inline fun <T : Any, R: Any> safeInvokeOrError(callable: T?, level: Int = Log.WARN, op: T.() -> R?): InvokeResult<R?> {
        // The try wraps the null check as well. A null callable gives InvokeResult(null, null),
        // the same as op returning null; only a non-null error marks a failure.
        return try {
            InvokeResult(if (callable != null) op.invoke(callable) else null, null)
        } catch (throwable: Throwable) {
            log(level, "KotlinUtil", "Unable to safeInvoke callable [$callable]", throwable)
            InvokeResult(null, throwable)
        }
    }

    /**
     * Combination of return value and exception from [safeInvokeOrError].
     */
    data class InvokeResult<R>(val value: R?, val error: Throwable?)
    //endregion

    //region [safeStartService]
    /**
     * Safe call pattern that will prevent [Context.startService] IllegalStateExceptions from
     * crashing the app.
     */
    @JvmStatic
    fun safeStartService(context: Context, intent: Intent) {
        try {
            // Any Throwable, not just IllegalStateException, is caught; the intent is then dropped
            // with no retry.
            context.startService(intent)
        } catch (throwable: Throwable) {
            Log.w("KotlinUtil", "Unable to safely start service due to Exception; aborting.", throwable)
        }
    }
    //endregion
}
