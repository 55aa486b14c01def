/*
 * Chooses a weather provider from the "prefWeatherProvider" preference and starts one query for a
 * location, given either as coordinates or as a place name to geocode. Both public entry points
 * store the queue, client, units mode and context, then hand a Location to
 * getWeatherDataFromProvider. That method builds OpenWeatherMap for provider 1 and YahooWeather
 * for any other value. Those constructors send their own requests, and the provider object is not
 * kept here.
 */
package com.ralvevan.facerrel.utils.weatherproviders;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralvevan.facerrel.lib.mLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class WeatherData {

    private String TAG = "WeatherDataService";

    private Context mContext;
    private RequestQueue mRequestQueue;
    private Integer mWeatherProvider;
    private Integer mMode;
    private GoogleApiClient mGoogleApiClient;

    public WeatherData() {
        //Default Constructor
    }

    /**
     * mode is the units setting, passed to the provider as its weatherUnits (0 for metric, 1 for
     * imperial). The location's provider label plays no part in the query.
     */
    public void getWeatherData(double lat, double lng, RequestQueue mRequestQueue, GoogleApiClient mGoogleApiClient, int mode, Context mContext) {
        try {
            Location mLocation = new Location("idk");
            mLocation.setLatitude(lat);
            mLocation.setLongitude(lng);
            this.mRequestQueue = mRequestQueue;
            this.mGoogleApiClient = mGoogleApiClient;
            this.mContext = mContext;
            mMode = mode;
            // The preference holds a string, so "1" parses to 1; with no saved value, "0" selects
            // Yahoo.
            mWeatherProvider = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString("prefWeatherProvider", "0"));
            getWeatherDataFromProvider(mLocation);
        } catch(IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void getWeatherData(String commaSeparatedLocation, RequestQueue mRequestQueue, GoogleApiClient mGoogleApiClient, int mode, Context mContext) {
        try {
            this.mRequestQueue = mRequestQueue;
            this.mGoogleApiClient = mGoogleApiClient;
            this.mContext = mContext;
            mMode = mode;
            // mContext has to be assigned before this call, because the Geocoder is built from it.
            // If the geocoder returns an empty list, the returned location is null.
            Location mLocation = getLocationFromAddress(commaSeparatedLocation);
            mWeatherProvider = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString("prefWeatherProvider", "0"));

            getWeatherDataFromProvider(mLocation);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void getWeatherDataFromProvider(Location mLocation) {
        mLog.d(TAG, "Weather Provider chosen was " + mWeatherProvider);
        // Although default is listed first, it only matches values other than 1, so 0 or any
        // unknown number picks YahooWeather.
        switch (mWeatherProvider) {
            default: {
                new YahooWeather(mLocation, mMode, mRequestQueue, mGoogleApiClient, mContext);
                break;
            }
            case 1: {
                new OpenWeatherMap(mLocation, mMode, mRequestQueue, mGoogleApiClient, mContext);
                break;
            }
        }
    }

    /**
     * Geocodes with an English locale, asks for up to five matches and keeps only the first.
     * Returns null when nothing matches, on an IOException, when geocoding runs out of memory
     * (mLocation is still null then), or when a NullPointerException is caught.
     */
    public Location getLocationFromAddress(String inputLocation) {
        Location mLocation = null;
        try {
            Geocoder coder = new Geocoder(mContext, Locale.ENGLISH);
            try {
                List<Address> addresses = coder.getFromLocationName(inputLocation, 5);
                if (addresses == null || addresses.isEmpty()) {
                    mLocation = null;
                } else {
                    Address location = addresses.get(0);

                    // Only latitude and longitude are copied from the address.
                    mLocation = new Location("idk");

                    mLocation.setLongitude(location.getLongitude());
                    mLocation.setLatitude(location.getLatitude());
                }
            } catch (IOException e) {
                e.printStackTrace();
                mLocation = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            try {
                return null;
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }

        return mLocation;
    }


}
