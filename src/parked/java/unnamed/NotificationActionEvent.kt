/*
 * Pairs a notification with the action result it produced. Both are exposed through the
 * NotificationResult getters and serialized together as one JSON object under the keys
 * notification and action.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

class NotificationActionEvent(
    private val _notification: NotificationData,
    private val _result: ResultData
) : NotificationResult {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject().put("notification", _notification.toJSONObject()).put(
            "action",
            _result.toJSONObject()
        )
    }

    override fun getNotification(): NotificationInfo {
        return _notification
    }

    override fun getResult(): ActionLink {
        return _result
    }
}
