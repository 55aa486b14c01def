/*
 * Creates the app's notification channels on demand and fetches a notification's picture over the
 * network. ensureChannels walks the ordered map and creates only the channels the system does not
 * have yet, so repeated calls leave existing channels as they are. loadBitmap blocks on the
 * network read, so it belongs off the main thread, and it turns any failure into a logged null.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.net.URL

/** The push notifications' channels (one per kind, as NotificationTask picks them) and their pictures. */
object NotificationUtils {

    /**
     * Keys are channel ids and values are the names users see in system settings. The linked map
     * keeps the creation order as written.
     */
    private val channels = linkedMapOf(
        "1_flash_sale_facer_channel" to "Flash sales",
        "2_new_releases_facer_channel" to "New releases",
        "3_followers_facer_channel" to "Followers",
        "4_likes_facer_channel" to "Likes",
        "5_comments_facer_channel" to "Comments",
        "6_syncs_facer_channel" to "Syncs",
        "999_default_facer_channel" to "Other",
    )

    @JvmStatic
    fun ensureChannels(context: Context) {
        // Without a NotificationManager, no channel is created.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        for ((id, name) in channels) {
            if (manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
    }

    /** The picture at [url]; null when it can't be loaded. */
    @JvmStatic
    fun loadBitmap(context: Context, url: String): Bitmap? = try {
        // decodeStream gives null for data that is not an image, and that null is passed on. use
        // closes the stream either way.
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        Log.w(NotificationUtils::class.java.simpleName, "Could not load the notification picture [$url].", e)
        null
    }
}
