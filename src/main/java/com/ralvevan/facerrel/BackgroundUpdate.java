/*
 * Runs a repeating weather refresh for the wearable and relays analytics messages that the
 * wearable sends back. An inexact repeating alarm fires one shared pending broadcast, and each
 * delivery reaches onReceive, which builds a request queue, loads default preferences and connects
 * a Wearable-API client. Only when that client connects does onConnected register the message
 * listener, release the previous receiver's client and queue, and call updateWeather.
 * updateWeather uses either the manual location string or the newer of the last GPS and network
 * fixes, then hands off to WeatherData. Messages on a path ending in /analytics_sync are parsed as
 * JSON and turned into analytics super properties and events.
 */
package com.ralvevan.facerrel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.ralvevan.facerrel.utils.weatherproviders.WeatherData;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is at once the alarm receiver, the message listener and its own client's connection
 * callbacks, so a single object carries a whole update from broadcast to weather request.
 */
public class BackgroundUpdate extends BroadcastReceiver implements MessageApi.MessageListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * The pending intent we'll use to invoke our {@link BackgroundUpdate#onReceive}
     * method at each update interval.
     */
    private static PendingIntent pendingWeatherIntent = null;
    /**
     * The last receiver whose client connected: its listener takes the wearable's messages until
     * the receiver of a later alarm connects and releases it.
     */
    private static BackgroundUpdate connectedReceiver = null;
    /**
     * Volley queue passed to WeatherData with each request; it is created in onReceive, and the
     * receiver that connects next stops it in onConnected.
     */
    private RequestQueue mRequestQueue;
    /**
     * Built and connected in onReceive; its connection callbacks drive the rest of the update, and
     * it is passed to WeatherData along with the queue.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Default preferences, read for the manual location and units keys.
     */
    private SharedPreferences mPreferences;
    /**
     * Set on first use in updateWeather, so later calls on the same receiver skip the
     * system-service lookup.
     */
    private LocationManager lm;
    /**
     * Last known fixes from each provider, refreshed on every automatic-location update; either
     * may be null when that provider has no fix.
     */
    private Location location_gps;
    private Location location_network;
    /**
     * Context of the latest broadcast; updateWeather and onMessageReceived use it for system
     * services and analytics, and onConnected only fires after onReceive has set it.
     */
    private Context mContext;

    /**
     * The listener is added before the previous receiver is released, so there is no gap in which
     * no receiver is listening.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Wearable.MessageApi.addListener(mGoogleApiClient, this).setResultCallback(resultCallback);
        // Android makes a new receiver for each alarm: now that this one listens, the one before
        // gives up its listener, client and request queue.
        if (connectedReceiver != null && connectedReceiver != this) {
            Wearable.MessageApi.removeListener(connectedReceiver.mGoogleApiClient, connectedReceiver);
            connectedReceiver.mGoogleApiClient.disconnect();
            connectedReceiver.mRequestQueue.stop();
        }
        // The identity check above stops a second onConnected on this same receiver from
        // disconnecting its own client; this assignment marks it as the receiver the next one will
        // release.
        connectedReceiver = this;
        mLog.d("BGSyncView", "onConnected: " + connectionHint);

        // Any exception from the weather path is printed and swallowed so that it does not escape
        // the connection callback.
        try {
            updateWeather();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the status of addListener without examining it.
     */
    private ResultCallback<Status> resultCallback = new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
        }
    };

    /**
     * Get the {@link BackgroundUpdate#pendingWeatherIntent} (and create it if
     * necessary).
     *
     * @return The {@link BackgroundUpdate#pendingWeatherIntent}, which will be
     * used to invoke our {BackgroundUpdate#onReceive} method at each
     * interval.
     */
    private static PendingIntent getPendingWeatherIntent(Context context) {

        // Locking on the class means concurrent first calls create just one pending intent; later
        // calls return the cached one and ignore the context passed in.
        synchronized (BackgroundUpdate.class) {
            if (pendingWeatherIntent != null) {
                return pendingWeatherIntent;
            } else {
                Intent intentMain = new Intent(context.getApplicationContext(),
                        BackgroundUpdate.class);
                // FLAG_CANCEL_CURRENT cancels any matching pending intent that already exists, for
                // example one left by an earlier process, and creates a new one with request code
                // 0 aimed at this receiver.
                pendingWeatherIntent = PendingIntent.getBroadcast(
                        context.getApplicationContext(), 0, intentMain,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                return pendingWeatherIntent;
            }
        }
    }

    /**
     * Set the
     * {@link BackgroundUpdate#pendingWeatherIntent} (among
     * other things) so that we'll receive a call to
     * {@link BackgroundUpdate#onReceive} once each interval
     * so we can update the weather.
     */
    public static void startRecurringWeatherUpdate(Context context, long timeInterval) {
        //Create the intent.
        PendingIntent intent = getPendingWeatherIntent(context);

        // If the alarm service is unavailable, no repeat is scheduled, but the single send below
        // still runs.
        AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        if (am != null) {
            // A trigger time of 0 on the elapsed-realtime clock is already past, so the first
            // alarm is due at once and later ones come roughly every timeInterval milliseconds;
            // the WAKEUP type wakes the device to deliver them.
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0,
                    timeInterval, intent);
        }

        //Start once.
        try {
            // Fires the broadcast immediately so that an update happens without waiting for the
            // alarm; a cancelled intent only prints a trace.
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the weather.
     */
    private void updateWeather() {
        // A non-empty manual location overrides device location entirely; the empty default means
        // no manual entry.
        if (mPreferences.getString(SharedPreferencesConstants.WEATHER_LOCATION, "").length() != 0) {
            mLog.d("Weather", "Using manual location: " + mPreferences.getString(SharedPreferencesConstants.WEATHER_LOCATION, "err"));
            updateweatheralt(mContext);
        } else {
            if (lm == null) {
                lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                mLog.d("Loc: ", "GPS: " + lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
                mLog.d("Loc: ", "NET: " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            }
            // If both providers are disabled, nothing is fetched and nothing is reported.
            if (lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                location_gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                location_network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                // When both fixes are present, the newer one wins: for example, a GPS time of 2000
                // against a network time of 1500 picks GPS. When only one fix is present, it is
                // used as is.
                if ((location_gps != null) && (location_network != null)) {
                    mLog.d("Loc", "GPST: " + location_gps.getTime());
                    mLog.d("Loc", "NETT: " + location_network.getTime());
                    // GPS is used only when its fix time is strictly greater than the network fix
                    // time; on a tie the network fix is used.
                    if (location_gps.getTime() > location_network.getTime()) {
                        updateweather(mContext, location_gps);
                    } else {
                        updateweather(mContext, location_network);
                    }
                } else if (location_network != null) {
                    updateweather(mContext, location_network);
                } else if (location_gps != null) {
                    updateweather(mContext, location_gps);
                } else {
                    // Reached only when at least one provider is enabled yet both last known fixes
                    // are null; the event carries a Cause of No Location.
                    try {
                        //No known location; report it.
                        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Weather Error", null, null, new JSONObject().put("Cause", "No Location"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logs; no reconnect is attempted here.
        mLog.d("BGSyncView", "onConnectionSuspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Receive requests from the AlarmManager at each update interval to
     * update the weather.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first, because onConnected, updateWeather and onMessageReceived all read
        // mContext.
        mContext = context;

        try {
            mLog.d("BackgroundUpdate", "******  onUpdate();");
            mLog.d("BackgroundUpdate", "******  context: " + mContext);

            // These null checks only matter if one instance is called again; a receiver made fresh
            // for an alarm starts with all three fields null, so each delivery builds its own
            // queue, preferences and client.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(context);
            }
            if (mPreferences == null) {
                mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(context)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Wearable.API)
                        .build();
                // connect is asynchronous, so the weather update happens later in onConnected, not
                // in this method.
                mGoogleApiClient.connect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            mLog.d("BGUPDATE", "Looks like BG Update crashed.");
            // Fallback when setup throws: if a manual location is set, the update is attempted
            // directly instead of through onConnected.
            if (mPreferences.getString(SharedPreferencesConstants.WEATHER_LOCATION, "").length() != 0) {
                updateweatheralt(context);
            }
        }
    }

    /**
     * Get the weather data for the given location, then send it over.
     */
    private void updateweather(Context context, Location location) {
        WeatherData list = new WeatherData();
        // Units are the stored string parsed as an integer, defaulting to 1 when unset; a
        // non-numeric value throws NumberFormatException here, which the catch in onConnected
        // absorbs.
        list.getWeatherData(location.getLatitude(), location.getLongitude(), mRequestQueue, mGoogleApiClient, Integer.valueOf(mPreferences.getString(SharedPreferencesConstants.WEATHER_UNITS, "1")), context);
    }

    /**
     * Get the weather data for the manually entered location, then send it over.
     */
    private void updateweatheralt(Context context) {
        WeatherData list = new WeatherData();
        // Works like updateweather but passes the stored location string instead of coordinates;
        // units are read the same way.
        list.getWeatherData(mPreferences.getString(SharedPreferencesConstants.WEATHER_LOCATION, ""), mRequestQueue, mGoogleApiClient, Integer.valueOf(mPreferences.getString(SharedPreferencesConstants.WEATHER_UNITS, "1")), context);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Only paths ending in /analytics_sync are handled; every other message is ignored.
        if (messageEvent.getPath().endsWith("/analytics_sync")) {
            JSONObject mJSON = null;
            try {
                // The payload is decoded as UTF-8 JSON; a malformed payload leaves mJSON null, and
                // the whole message is dropped.
                mJSON = new JSONObject(new String(messageEvent.getData(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mJSON != null) {

                // Each super_ key present is copied to an analytics super property under a
                // readable name; each key has its own try, so a failure on one does not stop the
                // rest.
                if (mJSON.has("super_Device")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Wear Device", mJSON.getString("super_Device"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("super_DeviceExtra")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Extra Info", mJSON.getString("super_DeviceExtra"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("super_Manufacturer")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Wear Device Manufacturer", mJSON.getString("super_Manufacturer"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("super_WearVersion")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Android Wear Version", mJSON.getString("super_WearVersion"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("super_WearVersionInt")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Android Wear SDK Version", mJSON.getString("super_WearVersionInt"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("super_ScreenHeight")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Wear Screen Height", mJSON.getString("super_ScreenHeight"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("super_ScreenWidth")) {
                    try {
                        AnalyticsHelper2.getInstance(mContext).registerSuperProperty("Wear Screen Width", mJSON.getString("super_ScreenWidth"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mJSON.has("action")) {
                    try {
                        // matches needs the whole string to match its regular expression, and
                        // neither pattern here has special characters, so both act as exact
                        // comparisons. watch_session becomes a session-start event, and any other
                        // action is tracked under its own name.
                        if (mJSON.getString("action").matches("watch_session")) {
                            AnalyticsHelper2.getInstance(mContext).trackEvent(null, "WatchFace Session Start", null, null, null);
                        } else {
                            if (mJSON.getString("action").matches("Exception Caught")) {
                                JSONObject data = new JSONObject();
                                // If super_Stack is missing, this throws JSONException, so no
                                // event is tracked for that message.
                                data.put("Exception Message", mJSON.getString("super_Stack"));
                                AnalyticsHelper2.getInstance(mContext).trackEvent(null, mJSON.getString("action"), null, null, data);
                            } else {
                                AnalyticsHelper2.getInstance(mContext).trackEvent(null, mJSON.getString("action"), null, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
