package unnamed

import android.content.Context
import android.preference.PreferenceManager

/**
 * One value kept in the app's default shared preferences under [key]: [get] reads what was
 * stored (null when nothing was), [set] stores a value (null removes it).
 */
open class PreferenceValue<T>(context: Context, val key: String) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    @Suppress("UNCHECKED_CAST")
    open fun get(): T? = preferences.all[key] as T?

    open fun set(value: T?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
