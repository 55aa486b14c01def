/*
 * Turns a clicked notification's URL into an intent and starts it on the main thread. A
 * two-segment path of watchface and an id, on the deeplink.example host or one of its subdomains,
 * opens the AI creation screen with that id as an extra. Any other URL gets a plain view intent.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener

class DeepLinkClickListener(
    private val app: App
) : INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
        // The click result's URL wins over the notification's launch URL, and nothing starts if
        // both are null.
        val urlString = event.result.url ?: event.notification.launchURL
        urlString?.let {
            Uri.parse(it)?.let { uri ->
                val segments = uri.pathSegments
                val intent = if (
                    (uri.host == "deeplink.example" || uri.host?.contains(".deeplink.example") == true).and(
                        segments.size == 2 && segments[0] == "watchface"
                    )
                ) {
                    // For the path segments watchface and 42, this is 42.
                    val completionFaceId = segments[1]
                    AiCreationActivity.createIntent(app).apply {
                        putExtra("AiCreation.CompletionFace", completionFaceId)
                    }
                } else {
                    Intent(Intent.ACTION_VIEW, uri)
                }

                // Start the activity from the main thread, in a new task (the application context has none)
                Handler(Looper.getMainLooper()).post {
                    app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
}
