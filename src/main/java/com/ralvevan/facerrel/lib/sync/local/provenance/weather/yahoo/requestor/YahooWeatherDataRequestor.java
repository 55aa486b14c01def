/*
 * Builds one request URL from the point and a unit letter ("c" or "f"), because this API returns
 * current conditions, the daily forecasts and sunrise/sunset in a single answer. No forecast URL
 * is built. parseResponse reads that one answer into a state with these parts: the city as the
 * location name, current conditions taken from the observation plus the first forecast day, one
 * forecast entry per day, and astronomy when present. Numeric condition codes are turned into icon
 * groups by iconCode. A null answer or any parse exception gives null.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.yahoo.requestor;

import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.CurrentConditionDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.ForecastDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.LocationDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherApiDataRequestor;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.Locale;

/**
 * Fetches the weather at a point from the Yahoo weather API (one answer with the current
 * conditions, the forecast and sunrise/sunset) and turns it into a weather state. The API's
 * address is a setting ({@link #PREFS_API_URL}).
 */
public class YahooWeatherDataRequestor extends WeatherApiDataRequestor<JSONObject> {

    /**
     * The stored value is used as the full endpoint with no path added, unlike the other weather
     * requestor, which appends its own paths.
     */
    public static final String PREFS_API_URL = "YahooWeatherApiUrl";
    public static final String DEFAULT_API_URL = "https://weather-ydn-yql.media.yahoo.com/forecastrss";

    private final double latitude;
    private final double longitude;
    private final WeatherMan.DegreeUnit units;

    public YahooWeatherDataRequestor(double latitude, double longitude, WeatherMan.DegreeUnit units) {
        this.latitude = latitude;
        this.longitude = longitude;
        // A null unit falls back to IMPERIAL, and every unit other than METRIC is sent as "f".
        this.units = units != null ? units : WeatherMan.DegreeUnit.IMPERIAL;
    }

    @Override
    protected URL getCurrentWeatherURL() {
        final String base = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
                .getString(PREFS_API_URL, DEFAULT_API_URL);
        // Locale.US keeps the coordinates' decimal point a "." on any device locale. If the stored
        // address cannot form a URL, the error is logged and null is returned.
        try {
            return new URL(String.format(Locale.US, "%s?lat=%f&lon=%f&format=json&u=%s",
                    base, latitude, longitude, units == WeatherMan.DegreeUnit.METRIC ? "c" : "f"));
        } catch (Exception e) {
            Log.w(YahooWeatherDataRequestor.class.getSimpleName(), "Unable to build the weather URL.", e);
            return null;
        }
    }

    /** The one answer holds the forecast too. */
    @Override
    protected URL getForecastURL() {
        // parseResponse never reads forecastResponse, so nothing here depends on a second answer.
        return null;
    }

    @Override
    protected JSONObject parseResponse(@Nullable String currentWeatherResponse, @Nullable String forecastResponse) {
        // Without an answer there is nothing to build.
        if (currentWeatherResponse == null) {
            return null;
        }
        try {
            final JSONObject answer = new JSONObject(currentWeatherResponse);
            final JSONObject location = answer.optJSONObject("location");
            // The city is the only location field taken; when "location" or "city" is missing,
            // null is passed.
            final JSONObject state = new LocationDataBuilder()
                    .setLocationName(location != null ? location.optString("city", null) : null)
                    .build(null);

            final JSONObject observation = answer.optJSONObject("current_observation");
            final JSONObject condition = observation != null ? observation.optJSONObject("condition") : null;
            final JSONArray days = answer.optJSONArray("forecasts");
            // The first forecast day stands for today; its high and low fill the current
            // conditions' high and low.
            final JSONObject today = days != null ? days.optJSONObject(0) : null;

            final CurrentConditionDataBuilder conditions = new CurrentConditionDataBuilder();
            if (condition != null) {
                // A missing code reads as -1, which iconCode turns into UNKNOWN.
                conditions.set("temp", condition.optString("temperature", null))
                        .set("text", condition.optString("text", null))
                        .setIcon(iconCode(condition.optInt("code", -1)));
            }
            if (today != null) {
                conditions.set("high", today.optString("high", null)).set("low", today.optString("low", null));
            }
            final JSONObject atmosphere = observation != null ? observation.optJSONObject("atmosphere") : null;
            if (atmosphere != null) {
                conditions.set("humidity", atmosphere.optString("humidity", null));
            }
            conditions.setDegreeUnits(units);
            state.put(CURRENT_CONDITION_DATA, conditions.build());

            final ForecastDataBuilder forecast = new ForecastDataBuilder();
            // If any entry is not an object, getJSONObject throws and the whole parse returns
            // null. A missing or empty "forecasts" array adds no days.
            for (int i = 0; days != null && i < days.length(); i++) {
                final JSONObject day = days.getJSONObject(i);
                forecast.addForecast(day.optString("high", null), day.optString("low", null),
                        day.optString("text", null), iconCode(day.optInt("code", -1)));
            }
            state.put(FORECAST_DATA, forecast.build());

            // The astronomy section is only added when the observation holds one; a missing
            // sunrise or sunset is stored as an empty string.
            final JSONObject astronomy = observation != null ? observation.optJSONObject("astronomy") : null;
            if (astronomy != null) {
                state.put(ASTRONOMY_DATA, new JSONObject()
                        .put("sunrise", astronomy.optString("sunrise"))
                        .put("sunset", astronomy.optString("sunset")));
            }
            return state;
        } catch (Exception e) {
            Log.w(YahooWeatherDataRequestor.class.getSimpleName(), "Unable to read the weather response.", e);
            return null;
        }
    }

    // Yahoo condition codes grouped into the conditions faces draw.
    private static ForecastDataBuilder.IconCode iconCode(int code) {
        // The checks must stay in this order, because each "<=" test relies on the earlier ones
        // having taken the lower codes. For example, 8 fails the first test and lands on
        // SHOWER_RAIN at "<= 10", 11 reaches RAIN_DAY, and 44 passes through every range to
        // FEW_CLOUDS_DAY. Codes of 48 and above fall through to UNKNOWN.
        if (code < 0) return ForecastDataBuilder.IconCode.UNKNOWN;
        if (code <= 4 || (code >= 37 && code <= 39) || code == 45 || code == 47) return ForecastDataBuilder.IconCode.THUNDERSTORM;
        if (code <= 10 || code == 18 || code == 35) return ForecastDataBuilder.IconCode.SHOWER_RAIN;
        if (code <= 12 || code == 40) return ForecastDataBuilder.IconCode.RAIN_DAY;
        if (code <= 17 || (code >= 41 && code <= 43) || code == 46) return ForecastDataBuilder.IconCode.SNOW;
        if (code <= 22) return ForecastDataBuilder.IconCode.MIST;
        if (code <= 26) return ForecastDataBuilder.IconCode.BROKEN_CLOUDS;
        if (code == 27 || code == 29) return ForecastDataBuilder.IconCode.FEW_CLOUDS_NIGHT;
        if (code == 28 || code == 30 || code == 44) return ForecastDataBuilder.IconCode.FEW_CLOUDS_DAY;
        if (code == 31 || code == 33) return ForecastDataBuilder.IconCode.CLEAR_NIGHT;
        if (code == 32 || code == 34 || code == 36) return ForecastDataBuilder.IconCode.CLEAR_DAY;
        return ForecastDataBuilder.IconCode.UNKNOWN;
    }
}
