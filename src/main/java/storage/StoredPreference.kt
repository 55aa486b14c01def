package storage

import android.content.SharedPreferences

/** One value of a preferences file, read as [T] (null when missing or of another type). */
class StoredPreference<T>(private val preferences: SharedPreferences, private val key: String) {
    @Suppress("UNCHECKED_CAST")
    fun read(): T? = try { preferences.all[key] as T? } catch (e: ClassCastException) { null }
}
