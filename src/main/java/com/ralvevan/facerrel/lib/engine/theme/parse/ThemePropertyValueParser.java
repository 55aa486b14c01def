package com.ralvevan.facerrel.lib.engine.theme.parse;

import com.ralvevan.facerrel.lib.engine.theme.StringThemePropertyValue;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.engine.theme.ThemePropertyValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes a theme property value as the JSON that a face's theme setting stores:
 * {"id", "value", "type", "defaultValue"}.
 */
public class ThemePropertyValueParser {

    private static final String ID = "id";
    private static final String VALUE = "value";
    private static final String TYPE = "type";
    private static final String DEFAULT_VALUE = "defaultValue";

    /**
     * @throws JSONException when the JSON has no id. An unknown type reads as null.
     */
    public ThemePropertyValue<String> parse(JSONObject json) throws JSONException {
        ThemeProperty.Type type = null;
        for (ThemeProperty.Type candidate : ThemeProperty.Type.values()) {
            if (candidate.name().equalsIgnoreCase(json.optString(TYPE))) {
                type = candidate;
            }
        }
        return new StringThemePropertyValue(json.getString(ID), type,
                json.optString(VALUE, null), json.optString(DEFAULT_VALUE, null));
    }

    public JSONObject parse(ThemePropertyValue<String> value) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(ID, value.getID());
        json.put(VALUE, value.getValue());
        json.put(TYPE, value.getType() != null ? value.getType().name() : null);
        json.put(DEFAULT_VALUE, value.getDefaultValue());
        return json;
    }
}
