/*
 * Process-wide LifecycleOwner kept as one companion instance and backed by a LifecycleRegistry.
 * The first onStarted, when resumedCount reaches 1, either dispatches ON_RESUME if pendingResume
 * is set or cancels a queued delayedPauseRunnable on handler. handler must be assigned before that
 * cancel path runs, or the !! throws. The runnable emits ON_PAUSE when no activity is resumed and
 * ON_STOP when createdCount is zero and pendingResume is set.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Provides lifecycle callbacks for the whole process, consolidating [Lifecycle.Event] events
 * across all activities.
 */
class AppLifecycleOwner : LifecycleOwner {

    var createdCount = 0

    // Tracks the resume count (equivalent to # of resumed activities).
    var resumedCount = 0

    var handler: Handler? = null

    // Flag to track initial `ON_RESUME` dispatch.
    var pendingResume = true

    var pendingPause = true

    val registry = LifecycleRegistry(this)

    val delayedPauseRunnable = Runnable {
        if (resumedCount == 0) {
            pendingResume = true
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        // The block above sets pendingResume, so when both counts are zero ON_STOP follows
        // ON_PAUSE in the same run.
        if (createdCount == 0 && pendingResume) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            pendingPause = true
        }
    }

    val initializationListener = object {}

    fun onStarted() {
        resumedCount += 1

        if (resumedCount == 1) {
            if (pendingResume) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                pendingResume = false
            } else {
                handler!!.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = registry

    object ActivityCallbackRegistrar {
        @JvmStatic
        fun register(activity: Activity, callback: LifecycleDispatcher.ActivityCallbacks) {
            activity.registerActivityLifecycleCallbacks(callback)
        }
    }

    companion object {
        val instance = AppLifecycleOwner()
    }
}
