/*
 * Reads, writes and removes one string under a fixed key in the application context's default
 * preferences.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager

/** One string value in the app's default preferences. */
class SharedPrefsWriter(context: Context, private val key: String) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun read(): String? = prefs.getString(key, null)

    fun write(value: String?) {
        // commit writes synchronously on the calling thread, and a null value removes the key.
        prefs.edit().putString(key, value).commit()
    }

    fun clear() {
        prefs.edit().remove(key).commit()
    }
}
