/*
 * Reads the open-link URI from the nested custom JSON of an FCM payload after checking two stored
 * open-behavior settings. shouldOpenApp reuses the same opening setting together with getUri, so
 * it is true only when activities may open but no URI results.
 */
package unnamed

import android.content.Context
import android.net.Uri
import org.json.JSONObject

class FcmUriResolver(
    private val context: Context,
    private val fcmPayload: JSONObject
) {
    fun getUri(): Uri? {
        // Both setting checks run before any JSON parsing, so either setting can yield null even
        // for a malformed payload.
        if (!OpenBehaviorSettings.getShouldOpenActivity(context)) return null
        return if (OpenBehaviorSettings.getSuppressLaunchURL(context)) {
            null
        } else {
            // The custom field is itself JSON text and is parsed a second time here; invalid text
            // throws JSONException.
            val customJsonObject = JSONObject(fcmPayload.optString("custom"))
            if (customJsonObject.has("u")) {
                val value = customJsonObject.optString("u")
                // An empty u gives null; otherwise whitespace and control characters at or below
                // space are trimmed from both ends before parsing.
                value?.takeIf { it != "" }?.let { validValue ->
                    val inspectingChars = validValue.trim { it <= ' ' }
                    Uri.parse(inspectingChars)
                }
            } else {
                null
            }
        }
    }

    val shouldOpenApp: Boolean
        get() = OpenBehaviorSettings.getShouldOpenActivity(context) && getUri() == null
}
