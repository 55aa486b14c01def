/*
 * Collects the phone's wifi signal level into a JSON object, plus the battery percentage for
 * battery-change broadcasts, and saves it. At its end, onReceive saves mPhoneData through the
 * savePhoneData overload that takes no client, and it also starts a Wearable-API client. When that
 * client connects, onConnected saves the same object again through the client, then removes the
 * message listener it added a moment earlier. Incoming messages are not acted on.
 */
package com.ralvevan.facerrel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.mLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundUpdatePhoneData extends BroadcastReceiver implements MessageApi.MessageListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient mGoogleApiClient;
    private SharedPreferences mPreferences;
    private Context mContext;
    /**
     * Rebuilt on each onReceive and read later by onConnected, so the client-based save sends
     * whatever this instance's latest broadcast collected.
     */
    private JSONObject mPhoneData;

    @Override
    public void onConnected(Bundle connectionHint) {
        Wearable.MessageApi.addListener(mGoogleApiClient, this).setResultCallback(resultCallback);
        mLog.d("BGSyncView", "onConnected: " + connectionHint);

        try {
            updatePhoneData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removed right after the save, so the listener stays registered only while
        // updatePhoneData runs.
        Wearable.MessageApi.removeListener(mGoogleApiClient, this);
    }

    private ResultCallback<Status> resultCallback = new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
        }
    };

    /**
     * Save the collected phone data through the connected client.
     */
    private void updatePhoneData() {
        com.ralvevan.facerrel.lib.Status.savePhoneData(mPhoneData, mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mLog.d("BGSyncView", "onConnectionSuspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Collect the battery and wifi levels and save them as phone data.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        try {
            mLog.d("BackgroundUpdate", "******  onUpdateBackgroundPhoneData();");
            mLog.d("BackgroundUpdate", "******  context: " + mContext);

            if (mPreferences == null) {
                mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(context)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Wearable.API)
                        .build();
                // The connection is asynchronous: the client-based save in onConnected comes after
                // this method has already saved once at its end.
                mGoogleApiClient.connect();
            }

            mPhoneData = new JSONObject();

            if (intent != null && intent.getAction() != null) {
                Log.i("BatteryDebug", getClass().getSimpleName() + "Received an intent with Action [" + intent.getAction() + "]");
            }

            //Populate the data we need to grab.
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            // calculateSignalLevel maps the RSSI onto 0 through numberOfLevels minus 1, so with 4
            // levels wifi_level ranges from 0 (weakest) to 3 (strongest).
            int numberOfLevels = 4;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int wifi_level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
            // Battery data is filled in only for BATTERY_CHANGED intents; with any other action,
            // or none, battery_level is left out, but wifi_level is still added.
            if (intent != null && intent.getAction() != null && intent.getAction().matches("android.intent.action.BATTERY_CHANGED")) {
                int battery_level = intent.getIntExtra("level", -1);
                int battery_scale = intent.getIntExtra("scale", -1);
                // Example: level 45 on scale 50 gives 45 / 50.0 * 100 = 90; the float cast keeps
                // the integer division from truncating to 0.
                int battery_percentage = Math.round((battery_level / (float) battery_scale) * 100);

                try {
                    mPhoneData.put("battery_level", battery_percentage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("BatteryDebug", "ACTION_BATTERY_CHANGED results: Level [" + battery_level + "], Scale [" + battery_scale + "], Percent [" + battery_percentage + "]");
                Log.i(getClass().getSimpleName(), "onReceive() found ACTION_BATTERY_CHANGED; battery info was updated.");
            } else {
                Log.w(getClass().getSimpleName(), "onReceive encountered an intent with a null Action; battery data may be incomplete.");
            }

            try {
                mPhoneData.put("wifi_level", wifi_level);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
            mLog.d("BGUPDATE", "Looks like BG Update crashed.");
        }

        // Outside the try, so it runs even after a caught exception and saves whatever keys were
        // put before the failure.
        com.ralvevan.facerrel.lib.Status.savePhoneData(mPhoneData);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

    }
}
