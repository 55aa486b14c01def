/*
 * Stores a JSONObject in the preferences as its JSON text and parses it back on load; text that is
 * not valid JSON is logged and read as null, the same as no saved value.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectPreferenceState extends PreservedPreferenceState<JSONObject> {

    public JSONObjectPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(JSONObject state) {
        return state != null ? state.toString() : null;
    }

    @Override
    protected JSONObject convertStringToState(String savedString) {
        if (savedString != null) {
            try {
                return new JSONObject(savedString);
            } catch (JSONException e) {
                // The parse failure is swallowed, so callers cannot tell corrupt data from an
                // unset preference.
                Log.w(JSONObjectPreferenceState.class.getSimpleName(), "Failed to read JSON from string ["
                        + savedString + "]; returning null.", e);
            }
        }
        return null;
    }
}
