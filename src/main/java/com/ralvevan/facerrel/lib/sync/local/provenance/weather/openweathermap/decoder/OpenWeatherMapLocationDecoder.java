package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder;

import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.LocationDataBuilder;

import org.json.JSONObject;

/**
 * Parses location data from a raw OpenWeathermap API response.
 */
public class OpenWeatherMapLocationDecoder implements DataDecoder<String, JSONObject> {

    public static final String LOCATION_NAME = "name";

    @Override
    public JSONObject decode(String encodedData) {
        // The whole raw response is logged at debug level before parsing.
        Log.d(OpenWeatherMapLocationDecoder.class.getSimpleName(), "Location Parse Input: ["+encodedData+"]");

        // Attempt to parse the raw response data
        try {
            // Invalid JSON throws here, and decode then returns null instead of an object.
            JSONObject response = new JSONObject(encodedData);
            // A response without "name" still builds an object, just with no location name set.
            LocationDataBuilder builder = new LocationDataBuilder();

            // Parse data from json response and apply it to the location data builder
            if (response.has(LOCATION_NAME)) {
                builder.setLocationName(response.getString(LOCATION_NAME));
            }

            // Return the built object
            return builder.build(null);
        }
        catch (Exception e) {
            Log.w(OpenWeatherMapLocationDecoder.class.getSimpleName(),
                    "Encountered an Exception while attempting to parse OpenWeatherMap response data; aborting.", e);

            // Return null by default
            return null;
        }
    }
}
