package com.ralvevan.facerrel.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.interfaces.Action
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Persists a start time and a ran-once flag per timer name, so calls sharing a name share one
 * countdown across restarts.
 */
class FirstRunTimer(private val timerName: String) {

    /**
     * Schedule an initial event [Action] for execution after a [delay]. If no start time has been
     * stored yet for this timer's name, the [Action] is posted to the main thread and runs once the
     * [delay] has passed. Otherwise, if the stored timer has already expired and the [Action] has
     * not run yet, it is executed immediately.
     *
     * @param context An Android context; does not need to be the one used to start the Timer.
     * @param delay The duration of time following startup at which the event should run, if at all.
     * @param delayUnit The [TimeUnit] of [delay].
     * @param action A Java-compatible [Action] to run.
     *
     * @return A [Disposable] that, if disposed prior to the [delay], will prevent it from running.
     */
    fun startTimer(context: Context, delay: Long, delayUnit: TimeUnit, action: Action): Disposable {
        val startTimeState = LongPreferenceState(context, "$LONG_PREF_NAME.$timerName")
        val wasActivatedState = BooleanPreferenceState(context, "$BOOL_PREF_NAME.$timerName")

        val timerStartTime = startTimeState.get()
        // Once a start time exists, nothing is ever posted again. A call made before expiry
        // schedules nothing, and the action waits for a later call made after expiry.
        if (timerStartTime != null) {
            // Run the action now if the timer has already expired and it hasn't run yet.
            if (System.currentTimeMillis() > timerStartTime + delayUnit.toMillis(delay)) {
                val wasActivated = wasActivatedState.get()
                if (wasActivated != true) {
                    // Run the [Action]
                    KotlinUtil.safeCallback(action) { activate() }
                    // Set after the action so that later wake calls, or the posted Runnable's
                    // outcome, do not repeat it.
                    wasActivatedState.set(true)

                    Log.d(this.javaClass.simpleName, "Ran First Run Action via wake event" +
                            " for Timer [$timerName]")
                }
            }

            Log.d(this.javaClass.simpleName, "Requested First Run Action for expired" +
                    " Timer [$timerName]")

            // Return a blank Disposable
            return EmptyDisposable.INSTANCE
        } else {
            val runnable = Runnable {
                // Run the [Action]
                KotlinUtil.safeCallback(action) { activate() }
                wasActivatedState.set(true)

                Log.d(this.javaClass.simpleName, "Ran First Run Action via Runnable" +
                        " for Timer [$timerName]")
            }

            Handler(Looper.getMainLooper()).let {
                it.postDelayed(runnable, delayUnit.toMillis(delay))

                // Recorded here, this start time lets a later call run the action if the process
                // ends before the post fires.
                startTimeState.set(System.currentTimeMillis())

                // Disposing cancels only the pending post. The stored start time remains, so a
                // later expired call can still run the action.
                return DismissRunnableDisposable(it, runnable)
            }
        }
    }

    /**
     * A [Disposable] supported by the [Handler] API.
     *
     * @param handler The [Handler] whose dispatch for [runnable] should be removed.
     * @param runnable The Runnable that should be dismissed by [handler]
     */
    class DismissRunnableDisposable(private val handler: Handler,
                                    private val runnable: Runnable) : Disposable {

        private val isDisposed = AtomicBoolean(false)

        override fun isDisposed() = isDisposed.get()

        override fun dispose() {
            handler.removeCallbacks(runnable)
            isDisposed.set(true)
        }

    }

    companion object {
        private const val BOOL_PREF_NAME = "FirstRunTimer.WasActivated"
        private const val LONG_PREF_NAME = "FirstRunTimer.StartTime"
    }

}
