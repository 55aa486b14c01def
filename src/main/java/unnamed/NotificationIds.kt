package unnamed

import android.content.Context

/** Hands out the ids of the push notifications, one after the other across runs. */
class NotificationIds(context: Context) {

    private val prefs = context.getSharedPreferences("NotificationIds", Context.MODE_PRIVATE)

    @Synchronized
    fun nextId(): Int {
        val id = prefs.getInt("nextId", 1)
        prefs.edit().putInt("nextId", id + 1).apply()
        return id
    }

    companion object {
        @JvmField
        var instance: NotificationIds? = null
    }
}
