package unnamed

import android.app.Activity

/**
 * Implementation of [ActivityCallbacks] whose methods do nothing; subclasses
 * override only the callbacks they need.
 */
open class NoOpActivityListener : ActivityCallbacks {

    /**
     * Empty bodies mean a subclass need not call super.
     */
    override fun onActivityAvailable(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
