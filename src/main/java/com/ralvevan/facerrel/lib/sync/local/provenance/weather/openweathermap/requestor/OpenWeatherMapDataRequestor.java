/*
 * Builds two request URLs from the point, the unit setting and the API address and key read from
 * the default shared preferences: one for current conditions and one for a seven-day daily
 * forecast. parseResponse then merges both response bodies into one JSON state. The decoded
 * location is the base, with current conditions, astronomy and a forecast array added to it. A
 * missing current response, or any exception while parsing, yields null instead of a partial
 * state.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.requestor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.CurrentConditionDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.ForecastDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherApiDataRequestor;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.OpenWeatherForecastDecoder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.OpenWeatherMapAstronomyDecoder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.OpenWeatherMapLocationDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.Locale;

/**
 * Fetches the weather at a point from the OpenWeatherMap API (current conditions and the daily
 * forecast) and turns it into a weather state. The API's address and key are settings
 * ({@link #PREFS_API_URL}, {@link #PREFS_API_KEY}).
 */
public class OpenWeatherMapDataRequestor extends WeatherApiDataRequestor<JSONObject> {

    /**
     * Keys into the default shared preferences. When no address is stored, DEFAULT_API_URL is
     * used, and url() adds a trailing slash if the stored value lacks one.
     */
    public static final String PREFS_API_URL = "OpenWeatherMapApiUrl";
    public static final String PREFS_API_KEY = "OpenWeatherMapApiKey";
    public static final String DEFAULT_API_URL = "https://api.openweathermap.org/";
    private static final int FORECAST_DAYS = 7;

    private final double latitude;
    private final double longitude;
    private final WeatherMan.DegreeUnit units;

    public OpenWeatherMapDataRequestor(double latitude, double longitude, WeatherMan.DegreeUnit units) {
        this.latitude = latitude;
        this.longitude = longitude;
        // A null unit falls back to IMPERIAL. url() only tests for METRIC, so every other unit is
        // requested as "imperial".
        this.units = units != null ? units : WeatherMan.DegreeUnit.IMPERIAL;
    }

    @Override
    protected URL getCurrentWeatherURL() {
        return url("data/2.5/weather", "");
    }

    @Override
    protected URL getForecastURL() {
        // The extra text is appended after appid, so it must begin with "&"; here it becomes
        // "&cnt=7".
        return url("data/2.5/forecast/daily", "&cnt=" + FORECAST_DAYS);
    }

    private URL url(String path, String extra) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        String base = preferences.getString(PREFS_API_URL, DEFAULT_API_URL);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        final String key = preferences.getString(PREFS_API_KEY, "");
        final String unitName = units == WeatherMan.DegreeUnit.METRIC ? "metric" : "imperial";
        // A malformed setting, such as an address with no protocol, makes the URL constructor
        // throw; the error is logged and null is returned.
        try {
            return new URL(String.format(Locale.US, "%s%s?lat=%f&lon=%f&units=%s&appid=%s%s",
                    base, path, latitude, longitude, unitName, key, extra));
        } catch (Exception e) {
            Log.w(OpenWeatherMapDataRequestor.class.getSimpleName(), "Unable to build the weather URL.", e);
            return null;
        }
    }

    @Override
    protected JSONObject parseResponse(@Nullable String currentWeatherResponse, @Nullable String forecastResponse) {
        // Nothing is built without the current response, even when a forecast response is present.
        if (currentWeatherResponse == null) {
            return null;
        }
        try {
            // Parsing the raw body here first means malformed JSON throws before any decoder runs
            // and ends in the catch below.
            final JSONObject current = new JSONObject(currentWeatherResponse);
            // The location decoder's object becomes the returned state. When it yields null, an
            // empty object takes its place so the other sections can still be added.
            JSONObject state = new OpenWeatherMapLocationDecoder().decode(currentWeatherResponse);
            if (state == null) {
                state = new JSONObject();
            }

            final CurrentConditionDataBuilder conditions = new CurrentConditionDataBuilder();
            final JSONObject main = current.optJSONObject("main");
            if (main != null) {
                // Temperatures are rounded to whole numbers, so 21.6 is stored as "22". A missing
                // key gives null, and humidity is kept as the raw string.
                conditions.set("temp", rounded(main, "temp"))
                        .set("high", rounded(main, "temp_max"))
                        .set("low", rounded(main, "temp_min"))
                        .set("humidity", main.has("humidity") ? main.optString("humidity") : null);
            }
            final JSONArray weather = current.optJSONArray("weather");
            // Only the first "weather" entry is used. A missing or empty array leaves text and
            // icon unset.
            final JSONObject condition = weather != null ? weather.optJSONObject(0) : null;
            if (condition != null) {
                conditions.set("text", condition.optString("main"))
                        .setIcon(ForecastDataBuilder.iconCodeFromString(condition.optString("icon")));
            }
            conditions.setDegreeUnits(units);
            state.put(CURRENT_CONDITION_DATA, conditions.build());

            final JSONObject astronomy = new OpenWeatherMapAstronomyDecoder().decode(currentWeatherResponse);
            if (astronomy != null) {
                state.put(ASTRONOMY_DATA, astronomy);
            }

            // A missing or undecodable forecast becomes an empty array, so every non-null state
            // returned carries FORECAST_DATA.
            final JSONArray forecast = forecastResponse != null
                    ? new OpenWeatherForecastDecoder().decode(forecastResponse) : null;
            state.put(FORECAST_DATA, forecast != null ? forecast : new JSONArray());
            return state;
        } catch (Exception e) {
            Log.w(OpenWeatherMapDataRequestor.class.getSimpleName(), "Unable to read the weather response.", e);
            return null;
        }
    }

    /**
     * Math.round rounds halves up: 2.5 gives "3" and -2.5 gives "-2". A non-numeric value reads as
     * NaN through optDouble and rounds to "0".
     */
    private static String rounded(JSONObject json, String key) {
        return json.has(key) ? String.valueOf(Math.round(json.optDouble(key))) : null;
    }
}
