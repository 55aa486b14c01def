/*
 * Builds a plain-text share intent whose text is the profile URL built from the user ID, and logs
 * a "User Shared" analytics event that carries that ID.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

class ShareUserIntentFactory(
    context: Context
) : IntentFactory<String>(context) {
    override fun createIntent(
        arg: String
    ): Intent {
        val userId = arg
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
        }
        val event = JSONObject()
        val applicationContext = context.applicationContext
        // A failure to add the property is only logged as a warning, and the event is still sent
        // without the ID.
        try {
            event.put("Facer User ID", userId)
        } catch (e: JSONException) {
            Log.w(
                AnalyticsClient::class.java.simpleName,
                "Failed to add property to event due to Exception; ignoring.",
                e
            )
        }
        AnalyticsLogger2.getInstance(applicationContext)
            .logEvent("User Shared", event)
        // The user ID is appended to a fixed profile path, and the subject is a fixed string.
        val shareUrl = "https://www.dialwise.example/user/$userId"
        intent.apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Dialwise")
            putExtra(Intent.EXTRA_TEXT, shareUrl)
        }
        return intent
    }
}
