package com.ralvevan.facerrel.lib.utils.async

import android.util.Log
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Convenience implementation of a framework for performing a single background operation using
 * [Rx]; this simplifies executing operations that are heavier then a normal thread but that
 * _also_ want a "single" system.
 *
 * This class is NOT suitable for operations with time constraints, and should only be used for
 * non-repeating background Runnables due to the unavoidable overhead of the [Rx] reactive
 * framework.
 *
 * Instances of this class can be started via [execute()].
 *
 * @param O The return type of [doInBackground].
 */
class SimpleRxBackgroundOp<O> @JvmOverloads constructor(

    /**
     * [BackgroundCall] to execute in the background, either synchronously or asynchronously.
     */
    private val doInBackground: BackgroundCall<out O>,

    /**
     * [MainThreadCall] to execute on the **main** thread once [doInBackground] completes, cast
     * to the appropriate return [O] type.
     *
     * The main purpose of this callback is to allow for work performed by [doInBackground] to be
     * returned to whatever [Context] created _this_ operation, which is useful as work will run on
     * a background thread and the parent running [Context] is likely a [View] or [Fragment].
     */
    private val doOnMainThread: MainThreadCall<in O>,

    /**
     * Optional [FailureCall] to execute on the **main** thread whenever [doInBackground] throw any
     * [Exception].
     */
    private val doOnError: FailureCall? = null

) {

    /**
     * Initiates [doInBackground] on a background thread, which is eventually followed up with
     * a secondary method call on [doOnMainThread] once work has completed and with the
     * appropriate [Context] state attached.
     */
    fun execute(): Disposable {
        // Work runs on the io scheduler, and both the result and failure callbacks are delivered
        // on the main thread. Disposing the returned handle before completion drops them.
        return Observable.create<O> {
            try {
                // A null result returns early without onNext. The finally block still completes
                // the stream, so neither doOnMainThread nor doOnError runs.
                it.onNext(doInBackground.call() ?: return@create) // null checks are used to filter out null result calls, in-case implementations don't want them piped to main-thread
            } catch (exception: Throwable) { // don't throw exception, pass it into Rx instead to prevent a crash (but bring it up anyway via exceptions)
                it.onError(exception)
            } finally {
                // This also runs after onError. The emitter is already terminated then, so this
                // second terminal event is ignored.
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                KotlinUtil.safeCallback(doOnMainThread) {
                    call(it)
                }
            }, {
                // Failures are logged even when doOnError is null.
                Log.w(
                    SimpleRxBackgroundOp::class.java.simpleName,
                    "Failed to handle background task due to Exception; aborting.",
                    it
                )
                KotlinUtil.safeCallback(doOnError) {
                    call(it)
                }
            }
        )
    }

    /**
     * Functional interface for implementing a background-thread operation.
     *
     * @param O The type of value emitted by the operation.
     */
    fun interface BackgroundCall<O> {
        /**
         * Lets Java implementations throw checked exceptions. Anything thrown here reaches
         * doOnError.
         */
        @Throws(Exception::class)
        fun call(): O?
    }

    /**
     * Functional interface for implementing a main-thread wrapper operations.
     *
     * @param O The type of value emitted by the corresponding background call operation.
     */
    fun interface MainThreadCall<O> {
        /**
         * value is never null, because null background results are dropped before they reach this
         * call.
         */
        fun call(value: O)
    }

    /**
     * Functional interface for implementing a main-thread **failure** call to execute when the
     * background operation triggers an unexpected [Throwable].
     *
     * @see [MainThreadCall].
     */
    fun interface FailureCall {
        fun call(e: Throwable)
    }

}
