/*
 * Turns a raw forecast response string into the JSONArray produced by ForecastDataBuilder. decode
 * parses the text as JSON, walks the "list" array in order, and reads each entry's max and min
 * temperatures plus the text and icon of its first weather condition. It adds one forecast per
 * entry to the builder, passing null for any field the entry lacks. Any exception thrown while
 * parsing or building is logged and makes decode return null rather than a partial result.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder;

import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.ForecastDataBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses weather forecast data from a raw OpenWeathermap API response.
 */
public class OpenWeatherForecastDecoder implements DataDecoder<String, JSONArray> {

    /**
     * JSON keys read from the response; TEXT maps to each condition's "main" field.
     */
    private static final String FORECAST_LIST = "list";
    private static final String TEMPERATURE_DATA = "temp";
    private static final String TEMPERATURE_MAX = "max";
    private static final String TEMPERATURE_MIN = "min";
    private static final String WEATHER_DATA = "weather";
    private static final String TEXT = "main";
    private static final String ICON = "icon";

    @Override
    public JSONArray decode(final String encodedData) {
        try {
            // Construct the JSON object
            JSONObject jsonObject = new JSONObject(encodedData);
            // The builder is created before the "list" check, so a response without forecasts
            // still reaches builder.build() with nothing added instead of failing.
            ForecastDataBuilder builder = new ForecastDataBuilder();

            // Parse each forecast entry into the builder
            if (jsonObject.has(FORECAST_LIST)) {
                JSONArray forecastList = jsonObject.getJSONArray(FORECAST_LIST);
                if (forecastList != null && forecastList.length() > 0) {
                    // Traverse through the forecast JSON contents
                    JSONObject forecastJson;
                    JSONObject temperatureJson;
                    JSONArray weatherJson;
                    JSONObject singleWeather;
                    for (int i=0; i<forecastList.length(); i++) {
                        // getJSONObject throws if an entry is not an object, which aborts the
                        // whole decode and returns null.
                        forecastJson = forecastList.getJSONObject(i);
                        Log.d(OpenWeatherForecastDecoder.class.getSimpleName(), "Raw Forecast JSON: ["+forecastJson.toString()+"]");

                        // Store data values
                        String high = null;
                        // These are reset for every entry so a value from the previous forecast
                        // never carries over; missing fields stay null.
                        String low = null;
                        String text = null;
                        ForecastDataBuilder.IconCode iconCode = null;

                        // Parse temperature data
                        if (forecastJson.has(TEMPERATURE_DATA)) {
                            // If "temp" holds something other than an object, this throws and the
                            // entire response is rejected, not just this entry.
                            temperatureJson = forecastJson.getJSONObject(TEMPERATURE_DATA);
                            if (temperatureJson.has(TEMPERATURE_MAX)) {
                                // Android's org.json getString turns a numeric value into its text
                                // form, so a max of 21.5 is stored as "21.5".
                                high = temperatureJson.getString(TEMPERATURE_MAX);
                            }
                            if (temperatureJson.has(TEMPERATURE_MIN)) {
                                low = temperatureJson.getString(TEMPERATURE_MIN);
                            }
                        }

                        // Parse weather data
                        if (forecastJson.has(WEATHER_DATA)) {
                            // A "weather" value that is not an array throws here and ends decoding
                            // with null.
                            weatherJson = forecastJson.getJSONArray(WEATHER_DATA);
                            if (weatherJson.length() > 0) {
                                // The weather data holds one entry per condition; only the first one is used
                                singleWeather = weatherJson.getJSONObject(0);
                                if (singleWeather.has(TEXT)) {
                                    text = singleWeather.getString(TEXT);
                                }
                                if (singleWeather.has(ICON)) {
                                    // The icon string is converted to an IconCode only when the
                                    // "icon" key is present; otherwise iconCode stays null.
                                    iconCode = ForecastDataBuilder.iconCodeFromString(singleWeather.getString(ICON));
                                }
                            }
                        }

                        // Add the single forecast to the ForecastDataBuilder
                        builder.addForecast(high, low, text, iconCode);
                    }
                }
            }

            // Return decoded object
            return builder.build();

        } catch (Exception e) {
            Log.w(OpenWeatherMapAstronomyDecoder.class.getSimpleName(),
                    "Encountered an Exception while attempting to parse OpenWeatherMap response data; aborting.", e);

            // Return null by default
            return null;
        }
    }
}
