/*
 * Opens each received message as a URL through a VIEW intent, and turns a missing handler activity
 * into an IllegalArgumentException that keeps the cause.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlOpener(val context: Context) : MessageListener {
    override fun onMessage(url: String) {
        try {
            context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            throw IllegalArgumentException("Can't open $url.", e)
        }
    }
}
