/*
 * Turns an FCM payload into a PushOpenAction. A resolver reads the payload, its URI becomes a
 * browser intent, and its open-app flag passes through.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.onesignal.common.AndroidUtils
import org.json.JSONException
import org.json.JSONObject

object PushOpenActionFactory {

    private fun openBrowserIntent(uri: Uri?): Intent? {
        // A missing URI gives the action a null intent instead of a browser intent.
        if (uri == null) return null
        return AndroidUtils.openURLInBrowserIntent(uri)
    }

    @Throws(JSONException::class)
    fun create(context: Context, fcmPayload: JSONObject): PushOpenAction {
        val u = FcmUriResolver(context, fcmPayload)
        return PushOpenAction(
            context,
            openBrowserIntent(u.uri),
            u.shouldOpenApp
        )
    }
}
