/*
 * Suspending callback that takes an activity and a possibly null intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent

public interface HmsNotificationHandler {
    public suspend fun handleHMSNotificationOpenIntent(activity: Activity, intent: Intent?)
}
