/*
 * Keeps key-value settings in the default SharedPreferences. Each write opens its own editor and
 * calls apply(), so every put or remove is committed on its own and reaches disk asynchronously,
 * while later reads see it at once. A map is stored as a JSON object string under a single key.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager
import org.json.JSONObject

/**
 * [KeyValueStore] over the app's default preferences, where the app's older settings also live
 * (the user app state migrates them from there). Maps are kept as JSON objects.
 */
class KeyValueStoreImpl(context: Context) : KeyValueStore {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    /**
     * putInt and putLong take the value before the key, unlike putBoolean and putString.
     */
    override fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    override fun putLong(value: Long, key: String) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Returns null when the key is absent. Otherwise it rebuilds the map key by key; for example,
     * a stored {"a":"1","b":"2"} gives a to 1 and b to 2. Text that is not a JSON object makes
     * JSONObject throw JSONException.
     */
    override fun getMap(key: String): Map<String, String>? {
        val json = prefs.getString(key, null) ?: return null
        val mapJson = JSONObject(json)
        return mapJson.keys().asSequence().associateWith { mapJson.getString(it) }
    }

    /**
     * The whole map replaces whatever was stored under the key, so entries left out of the map are
     * gone after this write.
     */
    override fun putMap(key: String, map: Map<String, String>) {
        prefs.edit().putString(key, JSONObject(map).toString()).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
