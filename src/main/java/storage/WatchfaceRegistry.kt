package storage

import android.content.Context
import android.content.Intent

/**
 * Tells the app's screens that a face left the watch: [ACTION_WATCHFACE_REMOVED] with the face's
 * id as the "watchface" extra, sent within the app.
 */
object WatchfaceRegistry {
    const val ACTION_WATCHFACE_REMOVED = "com.ralvevan.facerrel.action.WATCHFACE_REMOVED"

    @JvmStatic
    fun notifyRemoved(context: Context, watchfaceId: String) {
        context.sendBroadcast(
            Intent(ACTION_WATCHFACE_REMOVED).setPackage(context.packageName).putExtra("watchface", watchfaceId)
        )
    }
}
