/*
 * Queries Yahoo's YQL weather service for one location and turns the reply into the same weather
 * JSON shape OpenWeatherMap produces, then hands it to Status.setWeatherData. The constructor
 * stores its inputs and at once queues a single Volley GET request. The success listener passes
 * the reply to generateJsonObject, while an error is only logged and ends the query.
 * generateJsonObject walks down query, results, channel and item, copying whatever fields are
 * present, and getStatusCode turns Yahoo's numeric condition codes into two-digit icon codes.
 */
package com.ralvevan.facerrel.utils.weatherproviders;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YahooWeather {

    private Location mLocation;
    private RequestQueue mRequestQueue;
    /**
     * 0 selects Celsius ("c") and 1 Fahrenheit ("f"); any other value falls back to "c". The
     * number itself is passed on to Status.setWeatherData.
     */
    private Integer mWeatherUnits;
    private GoogleApiClient mGoogleApiClient;
    private Context mContext;

    /**
     * Every field is assigned before getWeather runs, because getUrl reads mLocation and mContext.
     */
    public YahooWeather(Location location, int weatherUnits, RequestQueue mRequestQueue, GoogleApiClient mGoogleApiClient, Context mContext) {
        //Initialze Globals
        this.mWeatherUnits = weatherUnits;
        this.mLocation = location;
        this.mRequestQueue = mRequestQueue;
        this.mGoogleApiClient = mGoogleApiClient;
        this.mContext = mContext;

        //Starts Query
        getWeather();
    }

    private String getUrl(String units) {
        String returnVal = "";
        try {
            mLog.d("YahooWeather", "loc: " + mLocation.toString());
            // A URL-encoded YQL query: the inner select finds the place's woeid from lat and lon,
            // and the outer select reads the weather forecast for that woeid, with u set to the
            // units letter.
            returnVal = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20place.woeid%20from%20flickr.places%20where%20lat%3D" + mLocation.getLatitude() + "%20and%20lon%3D" + mLocation.getLongitude() + "%20and%20api_key%3D%22YOUR_FLICKR_API_KEY%22)%20and%20u%3D%22" + units + "%22&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=";
        } catch (NullPointerException n) {
            // A null mLocation throws at the log call above; the user sees a toast, and the empty
            // string is still used as the request URL.
            Toast.makeText(mContext, "ERROR: Unable to acquire location.", Toast.LENGTH_LONG).show();
        }
        return returnVal;
    }

    private void getWeather() {

        //Response Listener and Error Listener
        Response.Listener<JSONObject> mRepsonseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                generateJsonObject(jsonObject);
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
        String mUnits = "c";
        // Any value other than 0 and 1 keeps the "c" default.
        switch(mWeatherUnits) {
            case 0: {
                mUnits = "c";
                break;
            }
            case 1: {
                mUnits = "f";
                break;
            }
        }

        // The URL is built first so it can be logged before the request is made.
        String url = getUrl(mUnits);
        mLog.d("YahooWeather", "Getting URL: " + url);
        //Generates the request.
        JsonObjectRequest mRequest = new JsonObjectRequest(url, null, mRepsonseListener, mErrorListener);

        //Adds request to the request queue.
        mRequestQueue.add(mRequest);
    }


    /**
     * After the request has been returned the results will be used to generate a JSON Object.
     */
    private void generateJsonObject(JSONObject mObject) {
        //These JSONObjects build the final weather data object for use in future steps of the process.
        JSONObject mWeatherData = new JSONObject();
        JSONObject mCurrentConditions = new JSONObject();
        JSONObject mAstronomy = new JSONObject();
        JSONArray mForecast = new JSONArray();

        // mTempObject is narrowed step by step to query, results, channel and finally item. A
        // missing level skips everything below it, but the three top-level parts are still
        // published, empty.
        JSONObject mTempObject = mObject;
        try {
            if (mTempObject.has("query")) {
                mTempObject = mTempObject.getJSONObject("query");
                if (mTempObject.has("results")) {
                    mTempObject = mTempObject.getJSONObject("results");
                    if (mTempObject.has("channel")) {
                        mTempObject = mTempObject.getJSONObject("channel");
                        if (mTempObject.has("astronomy")) {
                            JSONObject mAstroData = mTempObject.getJSONObject("astronomy");
                            if (mAstroData.has("sunrise")) {
                                // Sunrise and sunset are copied as the service's own strings, with
                                // no formatting like OpenWeatherMap's parseTimeData.
                                mAstronomy.put("sunrise", mAstroData.getString("sunrise"));
                            }
                            if (mAstroData.has("sunset")) {
                                mAstronomy.put("sunset", mAstroData.getString("sunset"));
                            }
                        }
                        if (mTempObject.has("location")) {
                            JSONObject mAstroData = mTempObject.getJSONObject("location");
                            if (mAstroData.has("city")) {
                                // The city becomes the top-level "location", matching
                                // OpenWeatherMap's use of "name".
                                mWeatherData.put("location", mAstroData.getString("city"));
                            }
                        }
                        if (mTempObject.has("wind")) {
                            JSONObject mAstroData = mTempObject.getJSONObject("wind");
                            if (mAstroData.has("chill")) {
                                // Wind chill is stored in current_conditions.
                                mCurrentConditions.put("wind_chill", mAstroData.getString("chill"));
                            }
                        }
                        if (mTempObject.has("atmosphere")) {
                            JSONObject mAtmosphereData = mTempObject.getJSONObject("atmosphere");
                            if (mAtmosphereData.has("humidity")) {
                                mCurrentConditions.put("humidity", mAtmosphereData.getString("humidity"));
                            }
                        }
                        // From here mTempObject is item, so condition and forecast are read from
                        // it.
                        if (mTempObject.has("item")) {
                            mTempObject = mTempObject.getJSONObject("item");
                            if (mTempObject.has("condition")) {
                                JSONObject mTemp = mTempObject.getJSONObject("condition");
                                if (mTemp.has("text")) {
                                    mCurrentConditions.put("text", mTemp.getString("text"));
                                }
                                if (mTemp.has("code")) {
                                    // getInt needs a numeric code; a non-numeric one throws, and
                                    // the catch below drops the whole result.
                                    mCurrentConditions.put("icon", getStatusCode(mTemp.getInt("code")));
                                }
                                if (mTemp.has("temp")) {
                                    mCurrentConditions.put("temp", mTemp.getString("temp"));
                                }
                            }
                            if (mTempObject.has("forecast")) {
                                JSONArray mForecastArray = mTempObject.getJSONArray("forecast");
                                for (int i = 0; i < mForecastArray.length(); i++) {
                                    JSONObject mData = mForecastArray.getJSONObject(i);
                                    // The first day feeds today's low and high and is still added
                                    // as a forecast entry below, so the forecast starts with
                                    // today, while OpenWeatherMap leaves the day it used for today
                                    // out.
                                    if (i == 0) {
                                        if (mData.has("low")) {
                                            mCurrentConditions.put("low", mData.getString("low"));
                                        }
                                        if (mData.has("high")) {
                                            mCurrentConditions.put("high", mData.getString("high"));
                                        }
                                    }
                                    JSONObject mTemp = new JSONObject();
                                    if (mData.has("low")) {
                                        mTemp.put("low", mData.getString("low"));
                                    }
                                    if (mData.has("high")) {
                                        mTemp.put("high", mData.getString("high"));
                                    }
                                    if (mData.has("day")) {
                                        // Each entry also carries the weekday name under "day",
                                        // which the OpenWeatherMap entries lack.
                                        mTemp.put("day", mData.getString("day"));
                                    }

                                    if (mData.has("text")) {
                                        mTemp.put("text", mData.getString("text"));
                                    }
                                    if (mData.has("code")) {
                                        mTemp.put("icon", getStatusCode(mData.getInt("code")));
                                    }
                                    mForecast.put(mTemp);
                                }
                            }
                        }
                    }
                }
            }


            // All three keys are present whenever no exception occurred, even when their objects
            // are empty.
            mWeatherData.put("current_conditions", mCurrentConditions);
            mWeatherData.put("astronomy", mAstronomy);
            mWeatherData.put("forecast", mForecast);

            mLog.d("WeatherUpdate [Yahoo]", mWeatherData.toString(3));
            // Publishing needs the Play Services client; without one the user gets a toast and the
            // built data is dropped.
            if (mGoogleApiClient != null) {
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

    /**
     * Codes are grouped by resulting icon, e.g. 11 gives "10", 30 gives "02" and 20 gives "50".
     * Code 36 and any value that no case lists reach default and give "01", the same as the first
     * group.
     */
    @SuppressWarnings("SpellCheckingInspection")
    // maps a Yahoo condition code to an icon code
    private String getStatusCode(int code) {
        String mStatusCode = "01";

        switch (code) {
            default: {
                mStatusCode = "01";
                break;
            }
            case 23:
            case 24:
            case 25:
            case 26:
            case 31:
            case 32:
            case 33:
            case 34: {
                mStatusCode = "01";
                break;
            }
            case 29:
            case 30: {
                mStatusCode = "02";
                break;
            }
            case 27:
            case 28:
            case 44: {
                mStatusCode = "03";
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 41:
            case 42:
            case 43:
            case 46: {
                mStatusCode = "13";
                break;
            }
            case 9:
            case 11:
            case 12:
            case 40: {
                mStatusCode = "10";
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 17:
            case 35:
            case 37:
            case 38:
            case 39:
            case 45:
            case 47:
            case 0: {
                mStatusCode = "11";
                break;
            }
            case 19:
            case 20:
            case 21:
            case 22: {
                mStatusCode = "50";
                break;
            }
        }

        return mStatusCode;
    }
}
