/*
 * Shares a watchface's page link through the system share chooser, then logs the share with the
 * watchface's id and title to analytics.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import org.json.JSONObject

object WatchfaceSharer {

    @JvmStatic
    fun shareWatchface(
        context: Context,
        watchface: WatchfaceItem
    ) {
        val watchfaceUrl = "https://www.watchfaces.example/watchface/${watchface.getId()}/"
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, watchfaceUrl)
        }
        // The link also serves as the chooser's title.
        val shareIntent = Intent.createChooser(intent, watchfaceUrl)
        context.startActivity(shareIntent)

        val watchfaceId: String = watchface.getId()
        val watchfaceTitle = watchface.getTitle()
        val metadata = JSONObject().apply {
            put("watchfaceId", watchfaceId)
            put("watchfaceTitle", watchfaceTitle)
        }
        AnalyticsTracker.getInstance(context).logEvent("WatchFace Shared", metadata)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The flag is only ever written as true here, so the sync broadcast fires only on a share
        // made while the key is still absent.
        if (!prefs.contains("hasShared")) {
            val editor = prefs.edit()
            editor.putBoolean("hasShared", true)
            editor.apply()
            LockManager.getInstance(context).broadcastSync()
        }
    }
}
