// Stand-in for the app store's in-app review service (no store is reachable here): it keeps the
// activities that asked for the review sheet and reports the flow finished at once, without a sheet.
package unnamed

import android.app.Activity

class InAppReviewManager {

    val requestedBy: MutableList<String> = ArrayList()

    /** Runs the store's review sheet over [activity]; returns when the flow has finished. */
    suspend fun launchReviewFlow(activity: Activity) {
        requestedBy.add(activity.javaClass.name)
    }
}
