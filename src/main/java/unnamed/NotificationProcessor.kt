/*
 * Contract for handling one notification's JSON data as a suspend call, given its id, update flag
 * and priority.
 */
package unnamed

import android.content.Context

import org.json.JSONObject

interface NotificationProcessor {
    suspend fun processNotificationData(
        context: Context,
        id: Int,
        data: JSONObject,
        isUpdate: Boolean,
        priority: Long,
    )
}
