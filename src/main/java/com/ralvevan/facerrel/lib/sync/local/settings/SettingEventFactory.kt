package com.ralvevan.facerrel.lib.sync.local.settings

import java.sql.Timestamp
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * Static interface used to quickly build SettingSyncEvent instances.
 */
object SettingEventFactory {

    private const val NAME = "name"
    private const val TIMESTAMP = "timestamp"
    private const val VALUE = "value"

    /**
     * Creates a SettingSyncEvent from the given setting, with the given value.
     * @param setting The setting to create an event for.
     * @param value The value to set for the setting, or `null` to propagate an empty string.
     * @return Returns an immutable SettingSyncEvent with properties set based on the Setting.
     */
    @JvmStatic
    fun from(setting: Settings.Setting, value: String?): SettingSyncEvent {
        // Stamped with the current time, not the setting's own update time; a null value becomes
        // "".
        return ImmutableSettingSyncEvent(setting.name, Timestamp(System.currentTimeMillis()), value ?: "")
    }

    /**
     * Creates a SettingSyncEvent from the given unique name and Setting, with the given value.
     * @param name The unique name for this setting.
     * @param setting The setting to create an event for.
     * @return Returns an immutable SettingSyncEvent with properties set based on the Setting.
     */
    @JvmStatic
    fun from(name: String, setting: Setting<String>): SettingSyncEvent {
        // Keeps the setting's lastUpdatedTime instead of the current time; a null value becomes
        // "".
        return ImmutableSettingSyncEvent(name, setting.lastUpdatedTime, setting.value ?: "")
    }

    /**
     * Loads a SettingSyncEvent from the given JSON object.
     * @param json The JSON object to use.
     * @return	Returns the loaded SettingSyncEvent.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun from(json: JSONObject): SettingSyncEvent {
        val name = json.getString(NAME)
        // Expects Timestamp.toString() form as written by toJSON; other text throws
        // IllegalArgumentException, not JSONException.
        val timestamp = Timestamp.valueOf(json.getString(TIMESTAMP))
        val value = json.getString(VALUE)
        return ImmutableSettingSyncEvent(name, timestamp, value)
    }

    /**
     * Converts the SettingSyncEvent into a JSON object.
     * @param event The SettingsEvent to use.
     * @return Returns a JSONObject.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun toJSON(event: SettingSyncEvent): JSONObject {
        // Uses the same three keys that from(json) reads, so the output can be read back by
        // from(json).
        val json = JSONObject()
        json.put(NAME, event.name)
        json.put(TIMESTAMP, event.timestamp.toString())
        json.put(VALUE, event.value)
        return json
    }

}
