/*
 * Fetches current conditions and an eight-day daily forecast for one location from the
 * OpenWeatherMap API, then merges them into one weather JSON object for Status.setWeatherData. The
 * constructor stores its inputs and at once queues two Volley GET requests. Each success handler
 * stores its response and sets its own finished flag, and tryFullParse builds the result only once
 * both flags are set, so the responses may arrive in either order. The result has "location",
 * "current_conditions", "astronomy" and "forecast" keys, the same shape YahooWeather builds. An
 * error response is only logged and leaves its flag unset, so that instance never builds a result.
 */
package com.ralvevan.facerrel.utils.weatherproviders;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenWeatherMap {

    /**
     * Raw responses, kept until both have arrived; only tryFullParse reads them.
     */
    private JSONObject currentJson;
    private JSONObject forecastJson;
    private String WEATHER_URL = "";
    private Location mLocation;
    private RequestQueue mRequestQueue;
    /**
     * Units setting from the caller: 0 maps to metric, 1 to imperial, and any other value falls
     * back to metric in getWeather. The original number is passed on unchanged to
     * Status.setWeatherData.
     */
    private Integer mWeatherUnits;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Each flag is set by its own success handler and never reset, so tryFullParse builds at most
     * once per instance, when the second response arrives.
     */
    private boolean mHasCurrentFinished = false;
    private boolean mHasForecastFinished = false;
    private Context mContext;

    /**
     * Construction alone starts the queries. Every field is assigned before getWeather runs,
     * because the URL builders read mLocation and mContext.
     */
    public OpenWeatherMap(Location location, int weatherUnits, RequestQueue mRequestQueue, GoogleApiClient mGoogleApiClient, Context mContext) {

        //Initialze Globals
        this.mWeatherUnits = weatherUnits;
        this.mLocation = location;
        this.mRequestQueue = mRequestQueue;
        this.mGoogleApiClient = mGoogleApiClient;
        this.mContext = mContext;

        //Starts Query
        getWeather();
    }


    /**
     * The weather API's address, ending in "/": the same setting as the face weather's
     * OpenWeatherMapDataRequestor (its default is the public API).
     */
    private String apiBase() {
        // Reads the API base from the same preference key and default that
        // OpenWeatherMapDataRequestor uses.
        String base = android.preference.PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.requestor.OpenWeatherMapDataRequestor.PREFS_API_URL,
                        com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.requestor.OpenWeatherMapDataRequestor.DEFAULT_API_URL);
        // A base without a trailing slash gets one, so the relative "data/2.5/..." paths join as a
        // new path segment instead of being glued onto the last one.
        return base.endsWith("/") ? base : base + "/";
    }

    private String getCurrentUrl(String units) {
        String returnVal = "";
        try {
            // The units argument is "metric" or "imperial" as chosen in getWeather; latitude and
            // longitude are appended as plain double text.
            returnVal = apiBase() + "data/2.5/weather?lat=" + mLocation.getLatitude() + "&lon=" + mLocation.getLongitude() + "&units=" + units;
        } catch (NullPointerException n) {
            Toast.makeText(mContext, "ERROR: Unable to acquire location.", Toast.LENGTH_LONG).show();
        }

        return returnVal;
    }

    private String getForecastUrl(String units) {
        String returnVal = "";
        try {
            // cnt=8 asks for eight daily entries. tryFullParse uses the first (or the second) for
            // today's low and high and turns the rest into forecast days.
            returnVal = apiBase() + "data/2.5/forecast/daily?lat=" + mLocation.getLatitude() + "&lon=" + mLocation.getLongitude() + "&cnt=8&units=" + units;
        } catch (NullPointerException n) {
            Toast.makeText(mContext, "ERROR: Unable to acquire location.", Toast.LENGTH_LONG).show();
        }

        return returnVal;
    }



    /**
     * parses sunrise and sunset time
     *
     * @param time unix time value in seconds
     * @return string containing time stamp in correct time zone.
     */
    private String parseTimeData(Integer time) {
        //Covert the time to the right millisecond values.
        Long gotTime = time * 1000L;
        // gotTime is a long because of the 1000L literal, so a seconds value like 1700000000
        // becomes 1700000000000 ms without int overflow.
        Date time_d = new Date(gotTime);

        //Formats the time to the provided variables and adjust time zones.
        SimpleDateFormat sdf = new SimpleDateFormat("KK:mm a");
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        // The later setTimeZone call replaces the earlier one, so times are shown in the device's
        // default zone.
        sdf.setTimeZone(TimeZone.getDefault());

        Log.d("TimeHelper", "GotTime: " + gotTime);
        Log.d("TimeHelper", "MSTIME : " + System.currentTimeMillis());
        Log.d("TimeHelper", "SunTime: " + sdf.format(time_d));

        // KK gives hours 00 to 11, so in an English locale a sunset at 18:05 local time comes out
        // as "06:05 pm" after lowercasing.
        return sdf.format(time_d).toLowerCase();
    }

    /**
     * Builds one success listener per request plus a shared error listener, maps the units
     * setting, and queues both requests. The success listeners feed generateJsonObjectCurrent and
     * generateJsonObjectForecast, which both end in tryFullParse.
     */
    private void getWeather() {
        //Response Listeners and Error Listener
        Response.Listener<JSONObject> mRepsonseListenerCurrent = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                generateJsonObjectCurrent(jsonObject);
                mLog.d("Wetaher Yahoo", "got a result...parsing");
            }
        };

        Response.Listener<JSONObject> mRepsonseListenerForecast = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                generateJsonObjectForecast(jsonObject);
                mLog.d("Wetaher Yahoo", "got a result...parsing");
            }
        };

        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLog.d("Yahoo Weather", "ERR: " + volleyError.getMessage());
            }
        };

        //Maps the weather units setting to the URL units parameter.
        String mUnits = "metric";
        // Any value other than 0 and 1 keeps the "metric" default.
        switch(mWeatherUnits) {
            case 0: {
                mUnits = "metric";
                break;
            }
            case 1: {
                mUnits = "imperial";
                break;
            }
        }

        //Generates the requests.
        JsonObjectRequest mRequestCurrent = new JsonObjectRequest(getCurrentUrl(mUnits), null, mRepsonseListenerCurrent, mErrorListener);
        JsonObjectRequest mRequestForecast = new JsonObjectRequest(getForecastUrl(mUnits), null, mRepsonseListenerForecast, mErrorListener);

        //Adds requests to the queue.
        mRequestQueue.add(mRequestCurrent);
        // Both requests are queued together, and their replies can come back in any order, which
        // is why the results are gathered through the two finished flags.
        mRequestQueue.add(mRequestForecast);
    }

    /**
     * After the request has been returned the results will be used to generate a JSON Object.
     */
    private void generateJsonObjectCurrent(JSONObject mObject) {
        // The response is stored before the flag is set and tryFullParse runs, because that call
        // may build right away if the forecast is already in.
        currentJson = mObject;
        mHasCurrentFinished = true;
        tryFullParse();
    }

    private void generateJsonObjectForecast(JSONObject mObject) {
        forecastJson = mObject;
        mHasForecastFinished = true;
        tryFullParse();
    }

    /**
     * Removes every "d" and "n" so day and night variants share one code, e.g. "10n" gives "10".
     * Then "04" becomes "02" and "09" becomes "10", two codes that YahooWeather's getStatusCode
     * never emits either.
     */
    private String getIconCode(String current) {
        String turnedDay = current.replace("d", "");
        String turnedNight = turnedDay.replace("n", "");

        // matches needs the whole string to equal the pattern, so only exactly "04" or "09" is
        // remapped.
        if(turnedNight.matches("04")) {
            turnedNight = "02";
        } else if(turnedNight.matches("09")) {
            turnedNight = "10";
        }

        return turnedNight;
    }

    /**
     * Does nothing until both responses are in. Then a missing key only leaves its entry out of
     * the result, while a wrong-typed value throws into the catch at the end and nothing is
     * published.
     */
    private void tryFullParse() {
        if (mHasCurrentFinished && mHasForecastFinished) {
            //These JSONObjects build the final weather data object for use in future steps of the process.
            JSONObject mWeatherData = new JSONObject();
            JSONObject mCurrentConditions = new JSONObject();
            JSONObject mAstronomy = new JSONObject();
            JSONArray mForecast = new JSONArray();
            try {
                if (currentJson.has("sys")) {
                    JSONObject mAstroData = currentJson.getJSONObject("sys");
                    if (mAstroData.has("sunrise")) {
                        mAstronomy.put("sunrise", parseTimeData(mAstroData.getInt("sunrise")));
                    }
                    if (mAstroData.has("sunset")) {
                        mAstronomy.put("sunset", parseTimeData(mAstroData.getInt("sunset")));
                    }
                }
                if (currentJson.has("name")) {
                    mWeatherData.put("location", currentJson.get("name"));
                }
                currentJson.put("wind_chill", "0");

                if (currentJson.has("main")) {
                    JSONObject mAtmosphereData = currentJson.getJSONObject("main");
                    if (mAtmosphereData.has("humidity")) {
                        mCurrentConditions.put("humidity", mAtmosphereData.getString("humidity"));
                    }
                    if (mAtmosphereData.has("temp")) {
                       // Keeps only the part before the first dot: a temp of 21.7 is read as
                       // "21.7" and stored as "21", and -3.5 is stored as "-3".
                       mCurrentConditions.put("temp", mAtmosphereData.getString("temp").split("\\.")[0]);
                    }
                }
                if (currentJson.has("weather")) {
                    JSONArray mWeather = currentJson.getJSONArray("weather");
                    // Only the first weather entry describes the current state; an empty array
                    // leaves text and icon out.
                    if(mWeather.length() != 0) {
                        if (((JSONObject) mWeather.get(0)).has("main")) {
                            mCurrentConditions.put("text", ((JSONObject) mWeather.get(0)).get("main"));
                        }
                        if (((JSONObject) mWeather.get(0)).has("icon")) {
                            mCurrentConditions.put("icon", getIconCode(((JSONObject) mWeather.get(0)).getString("icon")));
                        }
                    }
                }
                // Each list entry is one day, with the first entry being today.
                if (forecastJson.has("list")) {
                    JSONArray mForecastArray = forecastJson.getJSONArray("list");
                    for (int i = 0; i < mForecastArray.length(); i++) {
                        JSONObject mData = mForecastArray.getJSONObject(i);
                        JSONObject mWeatherForecast = new JSONObject();
                        if(mData.has("weather")) {
                            if(mData.getJSONArray("weather").length() > 0) {
                                mWeatherForecast = mData.getJSONArray("weather").getJSONObject(0);
                            }
                        }

                        // From here mData is the day's temp object when one exists, so min and max
                        // are read from it. The day's weather object is taken beforehand for that
                        // reason.
                        if(mData.has("temp")) {
                            mData = mData.getJSONObject("temp");
                        }

                        if(mData.has("min") && mData.has("max")) {
                            int tempMin = mData.getInt("min");
                            int tempMax = mData.getInt("max");
                            // getInt truncates, so whole degrees are compared. A first day with
                            // min 12.4 and max 12.9 compares 12 with 12 and is skipped entirely,
                            // which leaves today's low and high to the next entry.
                            if(tempMin != tempMax || i != 0) {
                                if(i == 0) {
                                    try {
                                        if (mData.has("min")) {
                                            // Stored the same way as temp, e.g. a min of 8.6
                                            // becomes "8".
                                            mCurrentConditions.put("low", mData.getString("min").split("\\.")[0]);
                                        }
                                        if (mData.has("max")) {
                                            mCurrentConditions.put("high", mData.getString("max").split("\\.")[0]);
                                        }
                                    } catch(JSONException e) {
                                    }
                                } else if(!(mCurrentConditions.has("low") || mCurrentConditions.has("high"))) {
                                    // Reached for a later day only while current_conditions has
                                    // neither low nor high, i.e. when the first day was skipped or
                                    // lacked min or max. That day fills today's range and is not
                                    // added to the forecast.
                                    if (mData.has("min")) {
                                        mCurrentConditions.put("low", mData.getString("min").split("\\.")[0]);
                                    }
                                    if (mData.has("max")) {
                                        mCurrentConditions.put("high", mData.getString("max").split("\\.")[0]);
                                    }
                                } else {
                                    // Every remaining day becomes a forecast entry with low, high,
                                    // text and icon; unlike YahooWeather, no "day" name is added.
                                    // With cnt=8 this yields at most seven entries, or six if the
                                    // first day was skipped.
                                    JSONObject mTemp = new JSONObject();
                                    if(mData.has("min")) {
                                        mTemp.put("low", mData.getString("min").split("\\.")[0]);
                                    }
                                    if(mData.has("max")) {
                                        mTemp.put("high", mData.getString("max").split("\\.")[0]);
                                    }
                                    if(mWeatherForecast.has("main")) {
                                        mTemp.put("text", mWeatherForecast.getString("main"));
                                    }
                                    if(mWeatherForecast.has("icon")) {
                                        mTemp.put("icon", getIconCode(mWeatherForecast.getString("icon")));
                                    }

                                    mForecast.put(mTemp);
                                }
                            }
                        }
                    }
                }

                // All three keys are present whenever no exception occurred, even when their
                // objects are empty.
                mWeatherData.put("current_conditions", mCurrentConditions);
                mWeatherData.put("astronomy", mAstronomy);
                mWeatherData.put("forecast", mForecast);

                mLog.d("WeatherUpdate [OWM]", mWeatherData.toString(3));
                // Publishing needs the Play Services client; without one the user gets a toast and
                // the built data is dropped.
                if(mGoogleApiClient != null) {
                    Status.setWeatherData(mWeatherData, mGoogleApiClient, mWeatherUnits, mContext);
                } else {
                    Toast.makeText(mContext, "Unable to access Google Play Services.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure abandons the whole result; only the exception message is sent to
                // analytics, under a "Cause" key.
                JSONObject cause = new JSONObject();
                try {
                    cause.put("Cause", e.getMessage());
                } catch (JSONException e1) {

                }
                AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Weather Error", null, null, cause);
            }
        }
    }
}
