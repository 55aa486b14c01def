package preferences

import android.content.SharedPreferences

/** One stored preference value under its key. */
sealed class PreferenceEntry(val key: String) {
    class StringEntry(key: String, val value: String) : PreferenceEntry(key)
    class BooleanEntry(key: String, val value: Boolean) : PreferenceEntry(key)
    class OtherEntry(key: String, val value: Any?) : PreferenceEntry(key)
}

/** A snapshot of the values of a [PreferenceStore]. */
class Preferences(val entries: List<PreferenceEntry>) {
    companion object {
        /** The boolean stored under [key], false when it is missing or not a boolean. */
        @JvmStatic
        fun getBoolean(preferences: Preferences, key: String): Boolean =
            (preferences.entries.firstOrNull { it.key == key } as? PreferenceEntry.BooleanEntry)?.value ?: false
    }
}

/** Reads and writes the values of a preferences file. */
class PreferenceStore(private val values: SharedPreferences) {
    fun setBoolean(key: String, value: Boolean) {
        values.edit().putBoolean(key, value).apply()
    }

    fun current(): Preferences = Preferences(values.all.map { (key, value) ->
        when (value) {
            is String -> PreferenceEntry.StringEntry(key, value)
            is Boolean -> PreferenceEntry.BooleanEntry(key, value)
            else -> PreferenceEntry.OtherEntry(key, value)
        }
    })
}
