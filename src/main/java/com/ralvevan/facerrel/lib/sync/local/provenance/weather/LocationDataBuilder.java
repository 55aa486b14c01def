package com.ralvevan.facerrel.lib.sync.local.provenance.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the location part of a weather state: the name of the place the weather is for.
 */
public class LocationDataBuilder {

    private String locationName = null;

    public LocationDataBuilder setLocationName(String locationName) {
        this.locationName = locationName;
        return this;
    }

    /** Adds the location to {@code state} (a new object when null) and returns it. */
    public JSONObject build(JSONObject state) throws JSONException {
        final JSONObject result = state != null ? state : new JSONObject();
        result.put("location", locationName != null ? locationName : "--");
        return result;
    }
}
