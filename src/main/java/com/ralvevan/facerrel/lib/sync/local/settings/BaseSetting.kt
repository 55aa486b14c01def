/*
 * Holds one setting's value and its last-update time in two atomic references, and stores them as
 * a JSON string in a string preference under a key the caller gives. save passes the pair to
 * toJson, which writes the timestamp's string form and the subclass's convertToString output. load
 * reads that string back through fromJson and convertFromString, and it replaces both fields only
 * when parsing succeeds. Subclasses supply only the conversion between T and String.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import java.sql.Timestamp
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

/**
 * Abstract class that provides base functionality for interacting with a single Setting.
 */
abstract class BaseSetting<T> : Setting<T>, PreferenceLoadable<Pair<Timestamp, T>>, PreferenceSavable<Pair<Timestamp, T>> {

    // The time the setting was last updated.
    private val lastUpdateRef = AtomicReference(Timestamp(0))

    // The current value of the setting.
    private val valueRef = AtomicReference<T?>()

    /**
     * Starts as Timestamp(0) until it is set or loaded.
     */
    override var lastUpdatedTime: Timestamp
        get() {
            return lastUpdateRef.get()
        }
        set (value) {
            lastUpdateRef.set(value)
        }

    /**
     * Stays null until it is set or loaded, and a null value makes save write nothing.
     */
    override var value: T?
        get() {
            return valueRef.get()
        }
        set (value) {
            valueRef.set(value)
        }

    override fun save(context: Context, key: String) {
        val pref = StringPreferenceState(context, key)
        // Each field is read once into a local, so the null check and the saved pair use the same
        // value.
        val timestamp = lastUpdatedTime
        val value = value
        if (value != null) {
            pref.set(toJson(Pair(timestamp, value)).toString())
            Log.d(BaseSetting::class.java.simpleName, "Setting [" + key + "] saved to preferences as [" + this.value + "].")
        }
    }

    override fun load(context: Context, key: String) {
        val pref = StringPreferenceState(context, key)
        val json = pref.get()

        // Any Throwable from parsing is logged, including the plain Exception that fromJson
        // throws, and both fields keep their current values.
        try {
            if (json != null) {
                val loadedPair = fromJson(json)
                if (loadedPair != null) {
                    val timestamp = loadedPair.first
                    val loadedValue = loadedPair.second
                    // Both fields are assigned only after fromJson has returned a complete pair.
                    lastUpdatedTime = timestamp
                    value = loadedValue
                    Log.d(BaseSetting::class.java.simpleName, "Setting [" + key + "] loaded from preferences as [" + value + "], lastUpdated [" + lastUpdatedTime + "]")
                }
            }
        } catch (t: Throwable) {
            Log.w(BaseSetting::class.java.simpleName, "Unable to load saved setting due to Exception; aborting.", t)
        }
    }

    override fun toJson(value: Pair<Timestamp, T>): JSONObject {
        // Pull out values.
        val timestamp = value.first
        val data = value.second

        // Create a JSONObject.
        val jsonObject = JSONObject()
        // Timestamp.toString gives the JDBC escape format that Timestamp.valueOf in fromJson
        // parses back.
        jsonObject.put(TIMESTAMP, timestamp.toString())
        // When convertToString returns null, org.json's put removes the key, so a later
        // getString(VALUE) throws JSONException and load keeps the old fields.
        jsonObject.put(VALUE, convertToString(data))

        return jsonObject
    }

    @Throws(JSONException::class)
    override fun fromJson(rawJson: String): Pair<Timestamp, T>? {
        // Load a JSONObject.
        val jsonObject = JSONObject(rawJson)

        // Extract and load the Timestamp.
        val timestampString = jsonObject.getString(TIMESTAMP)
        // If the string is malformed, Timestamp.valueOf throws IllegalArgumentException, and load
        // catches it.
        val timestamp = if (timestampString != null) Timestamp.valueOf(timestampString) else null

        // Return in a Pair or throw Exception.
        if (timestamp != null) {
            val valueString = jsonObject.getString(VALUE)
            // If convertFromString returns null, the Exception below is thrown, so load leaves the
            // fields unchanged.
            val value = if (valueString != null) convertFromString(valueString) else null
            if (value != null) {
                return Pair(timestamp, value)
            } else {
                throw Exception("Failed to load value; no data.")
            }
        } else {
            throw Exception("Failed to load timestamp; no data.")
        }
    }

    /**
     * The two conversions must round-trip: convertFromString(convertToString(v)) must give back v,
     * or load restores a different value from the one save wrote.
     */
    protected abstract fun convertToString(value: T?): String?

    protected abstract fun convertFromString(data: String): T?

    companion object {

        // Saved strings look like {"timestamp": ..., "value": ...}. Renaming these keys makes
        // earlier saved preferences fail to load.
        private const val TIMESTAMP = "timestamp"
        private const val VALUE = "value"

    }

}
