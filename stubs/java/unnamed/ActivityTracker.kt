// Stand-in for the attribution/analytics SDK's tracker (nothing is sent from here): it keeps the
// activities it was told about, the intents that reopened them and the faces tracked or synced.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

class ActivityTracker private constructor() {

    val activities: MutableList<String> = ArrayList()
    val newIntents: MutableList<Intent> = ArrayList()
    val events: MutableList<Pair<String, String>> = ArrayList()

    /** An activity that was started again with a new intent (a deep link may be in it). */
    fun handleNewIntent(activity: Activity) {
        activity.intent?.let { newIntents.add(it) }
    }

    /** A face bought from a screen. */
    fun track(activity: Activity?, watchfaceId: String?) {
        if (watchfaceId != null) events.add("purchase" to watchfaceId)
    }

    /** A face synced to the watch. */
    fun record(context: Context, watchfaceId: String?) {
        if (watchfaceId != null) events.add("sync" to watchfaceId)
    }

    companion object {
        private val tracker = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = tracker

        /** Each created activity, as the lifecycle callbacks report it. */
        @JvmStatic
        fun track(activity: Activity) {
            tracker.activities.add(activity.javaClass.name)
        }
    }
}
