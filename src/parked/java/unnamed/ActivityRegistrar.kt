/*
 * Holds a shared started flag and a lifecycle callback class that hands every newly created
 * activity to ActivityTracker.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

import java.util.concurrent.atomic.AtomicBoolean

object ActivityRegistrar {
    @JvmField
    val startedFlag = AtomicBoolean(false)

    class ActivityCallbacks : BaseActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityTracker.track(activity)
        }
    }
}
