package com.ralvevan.facerrel.lib.sync.local.provenance.weather;

import android.support.annotation.Nullable;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.HttpDataRequestor;
import com.ralvevan.facerrel.lib.utils.MathUtils;

import java.net.URL;

/**
 * A data requestor for weather responses which are separated into a current condition request and a forecast request.
 */
public abstract class WeatherApiDataRequestor<T> extends HttpDataRequestor<T> {

    /*
        Data key for weather data containing current conditions.
     */
    public static final String CURRENT_CONDITION_DATA = "current_conditions";

    /*
        Data key for weather data containing forecast conditions.
     */
    public static final String FORECAST_DATA = "forecast";

    /*
        Data key for weather data containing astronomy data for Sunrise/Sunset.
     */
    public static final String ASTRONOMY_DATA = "astronomy";

    /**
     * Fetches and parses weather data for service(s) over Http.
     *
     * @return Weather data parsed from the current condition and forecast responses, or null if
     * the request failed.
     */
    @Override
    public @Nullable
    T request() {
        String currentWeather = null;
        String forecast = null;

        // Any exception from either fetch or from parsing lands in the catch, so a failed forecast
        // call also discards a current response that did arrive.
        try {
            long timeBeforeCurrent = System.nanoTime();

            final URL currentURL = getCurrentWeatherURL();

            currentWeather = getHttpResponse(currentURL);

            long timeBeforeForecast = System.nanoTime();

            final URL forecastURL = getForecastURL();

            // The forecast is fetched only after the current-conditions call returns, so the total
            // time is the sum of both calls.
            forecast = getHttpResponse(forecastURL);

            long timeAfterForecast = System.nanoTime();

            // Either response may still be null here; the ternaries keep the log line from failing
            // on a null body.
            Log.w(WeatherApiDataRequestor.class.getSimpleName(), "Recieved weather data: " +
                    "Current [" + (currentWeather != null ? currentWeather : "null") + "], " +
                    "Forecast [" + (forecast != null ? forecast : "null") + "]");

            Log.e(WeatherMan.class.getSimpleName(), " : Fetched current weather JSON in ["
                    + ((timeBeforeForecast - timeBeforeCurrent) / MathUtils.NANOS_PER_SECOND.doubleValue())
                    + " s]");

            Log.e(WeatherMan.class.getSimpleName(), " : Fetched forecast JSON in ["
                    + ((timeAfterForecast - timeBeforeForecast) / MathUtils.NANOS_PER_SECOND.doubleValue())
                    + " s]");

            // Parsing runs inside the try, so an exception thrown by parseResponse also makes
            // request() return null.
            return parseResponse(currentWeather, forecast);

        } catch (Exception e) {
            Log.w(WeatherApiDataRequestor.class.getSimpleName(), "HttpConnection Failed due to Exception; aborting.", e);
        }

        return null;
    }

    /**
     * Parses the data received from service(s).
     *
     * @param currentWeatherResponse : the <b>current weather</b> data received from service(s), or null if the request failed.
     * @param forecastResponse       : the <b>forecasted weather</b> data received from service(s), or null if the request failed.
     * @return The current weather state parsed from the response(s) given.
     */
    protected abstract T parseResponse(final @Nullable String currentWeatherResponse, final @Nullable String forecastResponse);

    /**
     * Called before getForecastURL; if it throws, no forecast request is made.
     */
    protected abstract URL getCurrentWeatherURL();

    protected abstract URL getForecastURL();
}
