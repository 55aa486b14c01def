package unnamed

/**
 * The data layer's key-value store. The int and long setters take the value first, as their
 * callers pass it; a missing key reads as the given default (false for booleans, null for text and
 * maps).
 */
interface KeyValueStore {
    fun contains(key: String): Boolean

    fun getBoolean(key: String, default: Boolean = false): Boolean

    fun putBoolean(key: String, value: Boolean)

    fun getInt(key: String, default: Int): Int

    fun putInt(value: Int, key: String)

    fun getLong(key: String, default: Long): Long

    fun putLong(value: Long, key: String)

    fun getString(key: String): String?

    fun putString(key: String, value: String)

    fun getMap(key: String): Map<String, String>?

    fun getHashMap(key: String): Map<String, String>? = getMap(key)

    fun putMap(key: String, map: Map<String, String>)

    fun remove(key: String)
}
