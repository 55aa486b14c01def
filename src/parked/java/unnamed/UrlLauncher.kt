/*
 * Opens a URL through a VIEW intent from the stored context; when no activity can handle it, an
 * IllegalArgumentException wrapping the original error is thrown instead.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlLauncher(@JvmField val context: Context) : nM3 {

    override fun a(url: String) {
        try {
            context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            throw IllegalArgumentException(QuotedMessageFormatter.format('.', "Can't open ", url), e)
        }
    }
}
