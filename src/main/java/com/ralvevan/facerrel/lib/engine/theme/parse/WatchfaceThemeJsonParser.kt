/*
 * Turns theme JSON into immutable theme properties. parseProperties walks the array and calls
 * parseProperty on each entry. It silently skips entries that are not objects and logs those for
 * which parseProperty returns null.
 */
package com.ralvevan.facerrel.lib.engine.theme.parse

import android.util.Log
import com.ralvevan.facerrel.lib.engine.theme.ThemeOption
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.theme.ThemeTarget
import com.ralvevan.facerrel.lib.engine.theme.immutable.ImmutableThemeProperty
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the theme JSON of a face: an array of properties, each
 * `{"id", "type": "color", "target": {"type": "layer", "ids": [layer uids]},
 * "options": [{"value", "default": true|false}]}`.
 */
class WatchfaceThemeJsonParser {

    fun parseProperties(themeJson: JSONArray): List<ThemeProperty<String>> {
        val properties = ArrayList<ThemeProperty<String>>()
        for (i in 0 until themeJson.length()) {
            val json = themeJson.optJSONObject(i) ?: continue
            parseProperty(json)?.let { properties.add(it) }
                ?: Log.w(WatchfaceThemeJsonParser::class.java.simpleName, "Skipping theme property [$i] that could not be read.")
        }
        return properties
    }

    fun parseProperty(json: JSONObject): ThemeProperty<String>? {
        // A property is dropped when its id is blank or missing, or when its type names no
        // ThemeProperty.Type. Case is ignored, so "color" matches COLOR.
        val id = json.optString("id").takeIf { it.isNotBlank() } ?: return null
        val type = ThemeProperty.Type.values().firstOrNull { it.name.equals(json.optString("type"), true) } ?: return null
        // A target that is missing, has an unknown type or has no ids array becomes null, and the
        // property is still kept.
        val target = json.optJSONObject("target")?.let { targetJson ->
            val targetType = ThemeTarget.Type.values().firstOrNull { it.name.equals(targetJson.optString("type"), true) }
            // Each id is read with optString, so a number such as 12 becomes "12".
            val ids = targetJson.optJSONArray("ids")?.let { array -> (0 until array.length()).map { array.optString(it) } }
            if (targetType != null && ids != null) ThemeTarget(targetType, ids) else null
        }
        val options = ArrayList<ThemeOption<String>>()
        json.optJSONArray("options")?.let { array ->
            for (i in 0 until array.length()) {
                // Entries that are not objects are skipped. A missing value becomes an empty
                // string and a missing flag false, so any number of options may be marked default.
                array.optJSONObject(i)?.let { options.add(ThemeOption(it.optString("value"), it.optBoolean("default"))) }
            }
        }
        return ImmutableThemeProperty(id, type, target, options)
    }
}
