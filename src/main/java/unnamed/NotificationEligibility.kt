/*
 * Suspend checks for whether a JSON message may be received, and opened from an activity.
 */
package unnamed

import android.app.Activity
import org.json.JSONObject

internal interface NotificationEligibility {
    suspend fun canReceiveNotification(message: JSONObject): Boolean
    suspend fun canOpenNotification(activity: Activity, message: JSONObject): Boolean
}
