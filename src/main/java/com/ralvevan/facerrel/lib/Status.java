package com.ralvevan.facerrel.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.App;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The shared state of the legacy face tags: the latest weather and phone data (kept in the
 * preferences and sent to the watch), the watch model, the step, notification and zen state,
 * and the app's version.
 */
public final class Status {

    private static final String TAG = Status.class.getSimpleName();

    /** Preference key of the latest weather data. */
    public static final String PREFS_WEATHER_DATA = "weather_data";
    /** Message path (to the watch) of weather data. */
    public static final String PATH_WEATHER_SYNC = "/weather_sync";
    /** Message path (to the watch) of phone data. */
    public static final String PATH_PHONE_UPDATE = "/data/phone_update";

    /** Position of the face last opened in the list of the user's faces. */
    public static int mLastSeenInList = 0;

    private static Integer mWatchDevice = 0;
    private static int mStepCount = 0;
    private static int mNotificationCount = 0;
    private static boolean mIsZenMode = false;
    private static boolean mIsLowPower = false;
    private static JSONObject mPhoneData = null;

    private Status() {
    }

    public static synchronized void setmWatchDevice(Integer watchDevice) {
        mWatchDevice = watchDevice != null ? watchDevice : 0;
    }

    public static synchronized int getmWatchDevice() {
        return mWatchDevice;
    }

    public static synchronized void setmStepCount(int stepCount) {
        mStepCount = stepCount;
    }

    public static synchronized int getmStepCount() {
        return mStepCount;
    }

    public static synchronized void setmNotificationCount(int notificationCount) {
        mNotificationCount = notificationCount;
    }

    public static synchronized int getmNotificationCount() {
        return mNotificationCount;
    }

    public static synchronized void setIsLowPower(boolean isLowPower) {
        mIsLowPower = isLowPower;
    }

    public static synchronized void setIsZenMode(boolean isZenMode) {
        mIsZenMode = isZenMode;
    }

    public static synchronized boolean getIsZenMode() {
        return mIsZenMode;
    }

    public static synchronized JSONObject getPhoneData() {
        return mPhoneData;
    }

    /** Keeps the phone data (battery, wifi) without sending it; getPhoneData reads it. */
    public static void savePhoneData(JSONObject phoneData) {
        synchronized (Status.class) {
            mPhoneData = phoneData;
        }
    }

    /**
     * Keeps the phone's data (battery, wifi...) and sends it to the connected watches.
     */
    public static void savePhoneData(JSONObject phoneData, GoogleApiClient client) {
        synchronized (Status.class) {
            mPhoneData = phoneData;
        }
        if (phoneData != null) {
            sendToWatches(client, PATH_PHONE_UPDATE, phoneData.toString());
        }
    }

    /**
     * The latest weather data, or an empty object when there is none.
     */
    public static JSONObject getWeatherData(Context context) {
        final String stored = preferences(context).getString(PREFS_WEATHER_DATA, "{}");
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Keeps new weather data (with its units) and sends it to the connected watches.
     */
    public static void setWeatherData(JSONObject weatherData, GoogleApiClient client, Integer units, Context context) {
        if (weatherData == null) {
            return;
        }
        try {
            if (units != null) {
                weatherData.put("units", units);
            }
        } catch (JSONException e) {
            Log.w(TAG, "Unable to record the weather units.", e);
        }
        preferences(context).edit().putString(PREFS_WEATHER_DATA, weatherData.toString()).apply();
        sendToWatches(client, PATH_WEATHER_SYNC, weatherData.toString());
    }

    public static int getVersionCode(Context context) {
        final PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionNumber(Context context) {
        final PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The folder that holds the fonts shared by the user's faces. */
    public static File getFontDirectory() {
        return new File(App.getInstance().getFilesDir(), "fonts");
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context != null ? context : App.getInstance());
    }

    private static PackageInfo packageInfo(Context context) {
        final Context target = context != null ? context : App.getInstance();
        try {
            return target.getPackageManager().getPackageInfo(target.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Sends on a background thread, since the Wearable calls block until they are answered.
    private static void sendToWatches(final GoogleApiClient client, final String path, final String data) {
        if (client == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(client).await();
                    for (Node node : nodes.getNodes()) {
                        Wearable.MessageApi.sendMessage(client, node.getId(), path,
                                data.getBytes(StandardCharsets.UTF_8)).await();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Unable to send [" + path + "] to the watch.", e);
                }
            }
        }, "StatusSync").start();
    }
}
