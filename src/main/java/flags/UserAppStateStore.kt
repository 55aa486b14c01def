package flags

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's app-state values (flags such as didPreviouslyLaunchWearApp), kept on the device.
 */
class UserAppStateStore(context: Context) {

    private val values: SharedPreferences =
        context.getSharedPreferences("user_app_state", Context.MODE_PRIVATE)

    /** The values as they stand now, by key. */
    fun snapshot(): Map<String, *> = values.all

    fun setFlag(key: String, value: Boolean) {
        values.edit().putBoolean(key, value).apply()
    }
}
