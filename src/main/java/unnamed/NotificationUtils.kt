package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The app's notification channels, which push and local notifications post on by id. */
object NotificationUtils {

    private val channels = listOf(
        Triple("0_announcements_facer_channel", "Announcements", NotificationManager.IMPORTANCE_DEFAULT),
        Triple("1_flash_sale_facer_channel", "Flash sales", NotificationManager.IMPORTANCE_HIGH),
        Triple("2_new_releases_facer_channel", "New releases", NotificationManager.IMPORTANCE_DEFAULT),
        Triple("3_followers_facer_channel", "Followers", NotificationManager.IMPORTANCE_DEFAULT),
        Triple("4_likes_facer_channel", "Likes", NotificationManager.IMPORTANCE_DEFAULT),
        Triple("5_comments_facer_channel", "Comments", NotificationManager.IMPORTANCE_DEFAULT),
        Triple("6_syncs_facer_channel", "Syncs", NotificationManager.IMPORTANCE_DEFAULT),
        Triple("999_default_facer_channel", "Other", NotificationManager.IMPORTANCE_DEFAULT),
    )

    /** Creates the channels that do not exist yet; channels exist from Android 8 on. */
    @JvmStatic
    fun ensureChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        for ((id, name, importance) in channels) {
            if (manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(NotificationChannel(id, name, importance))
            }
        }
    }
}
