package storage

import android.content.Context
import android.preference.PreferenceManager

/** The keys of the values that [PrefStore] keeps. */
object PrefKey {
    /** How many times a face was made the active one. */
    const val activationCount = "activationCount"

    /** When the active face was synced to the watch (ms since the epoch). */
    const val syncTime = "syncTime"

    /** Today's step count, as Health Services last reported it. */
    const val STEPS = "steps"

    /** The last heart rate (bpm) that Health Services reported. */
    const val HEART_RATE = "heartRate"
}

/** Pairs a [PrefKey] with the value to store under it. */
object KeyBuilder {
    @JvmStatic
    fun build(key: String, value: String): Pair<String, String> = key to value
}

/** Text values kept in the app's default preferences under a [PrefKey]. */
object PrefStore {
    @JvmStatic
    fun get(context: Context, key: String): String? =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).getString(key, null)

    @JvmStatic
    fun put(context: Context, entry: Pair<String, String>) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putString(entry.first, entry.second).apply()
    }
}
