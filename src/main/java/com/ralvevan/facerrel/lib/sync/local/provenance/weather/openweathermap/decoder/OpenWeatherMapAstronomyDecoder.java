/*
 * Parses the answer text, takes the "sys" object, and turns both epoch-second values into clock
 * strings through clockTime; any failure along the way is logged and gives null.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder;

import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads sunrise and sunset from an OpenWeatherMap current-weather answer, as "6:05 am" style
 * clock times (what WeatherMan and the sunrise/sunset tags read); null when the answer has none.
 */
public class OpenWeatherMapAstronomyDecoder implements DataDecoder<String, JSONObject> {

    private static final String SYSTEM_DATA = "sys";
    private static final String SUNRISE = "sunrise";
    private static final String SUNSET = "sunset";

    @Override
    public JSONObject decode(String encodedData) {
        try {
            final JSONObject sys = new JSONObject(encodedData).optJSONObject(SYSTEM_DATA);
            // Both times must be present; an answer that has only one gives null rather than a
            // half-filled object.
            if (sys == null || !sys.has(SUNRISE) || !sys.has(SUNSET)) {
                return null;
            }
            return new JSONObject()
                    .put(SUNRISE, clockTime(sys.getLong(SUNRISE)))
                    .put(SUNSET, clockTime(sys.getLong(SUNSET)));
        } catch (Exception e) {
            // Catches malformed JSON as well as a sunrise or sunset that getLong cannot read as a
            // number.
            Log.w(OpenWeatherMapAstronomyDecoder.class.getSimpleName(),
                    "Encountered an Exception while attempting to parse OpenWeatherMap response data; aborting.", e);
            return null;
        }
    }

    private static String clockTime(long epochSeconds) {
        // Seconds times 1000 gives the milliseconds Date expects; Locale.US fixes the "AM"/"PM"
        // markers before they are lowercased, and the time shows in the default time zone.
        return new SimpleDateFormat("h:mm a", Locale.US).format(new Date(epochSeconds * 1000L)).toLowerCase(Locale.US);
    }
}
