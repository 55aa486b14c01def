/*
 * Decides, on each wake of the watch face, which data requests to send to the paired phone, and
 * records per-wake analytics. wake() runs a fixed sequence. It bumps a flick counter. Then, for
 * weather, phone battery and wifi, it sends a request message when no cached state exists or when
 * that topic's time latch has released, and latches again after sending. It also asks the local
 * battery source to refresh and tells the two parser helpers about the wake. Finally,
 * trackSessionCount() counts the wake in the default shared preferences and, at most once per
 * latch window, sends a session event built by buildWatchSessionEventJson() and resets the count.
 */
package com.ralvevan.facerrel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.model.BatteryStateFactory;
import com.ralvevan.facerrel.lib.model.WifiState;
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;
import com.ralvevan.facerrel.lib.sync.local.provenance.wifi.WifiDataSource;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.utils.parser2.text.MathParser3;
import com.ralvevan.facerrel.lib.utils.parser2.text.TimeHelper2;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class used to help gather data whenever the Watchface is brought into an
 * Active/Interactive state. This data includes: Battery status, Weather status, etc.
 */
public class WakeManager {

    private static final String TAG = WakeManager.class.getSimpleName();
    /**
     * Set once by getInstance and reused; the public constructor can still create further
     * instances that bypass it.
     */
    private static WakeManager instance;

    /**
     * Default shared preferences key holding the number of wakes since the last session event was
     * sent; saveSessionCount increments it and trackSessionCount resets it to 0.
     */
    public static final String SESSION_START_COUNT = "WatchfaceSessionStartCount";
    /**
     * Keys for the watch battery level, and the epoch millis when it was read, as stored by
     * buildWatchSessionEventJson; together they form the baseline for usage between session
     * events.
     */
    public static final String LAST_BATTERY_MEASURE_TIME = "LastBatteryMeasureTime";
    public static final String LAST_BATTERY_MEASURE_VALUE = "LastBatteryMeasureValue";

    /**
     * Preference keys handed to the per-topic latches, so the weather, battery, wifi and session
     * latches each get their own key.
     */
    public static final String BATTERY_SYNC_PREFERENCE = "BatterySyncTime";
    public static final String WIFI_SYNC_PREFERENCE = "WifiSyncTime";
    public static final String WEATHER_SYNC_PREFERENCE = "WeatherSyncTime";
    public static final String SESSION_TIME_PREFERENCE = "WatchfaceSessionTime";
    public static final String SESSION_START_TIME = "WatchfaceSessionStartTime";
    public static final String ANALYTICS_ACTION_SESSION_START = "Watchface Session Start";

    /**
     * Each interval pairs with the TimeUnit on the next line when a latch is built: 24 hours for
     * sessions, 1 hour for weather, and 15 minutes each for battery and wifi.
     */
    public static final long DEFAULT_ANALYTICS_INTERVAL = 24;
    public static final TimeUnit DEFAULT_ANALYTICS_TIMEUNIT = TimeUnit.HOURS;

    public static final long WEATHER_SYNC_INTERVAL = 1;
    public static final TimeUnit WEATHER_SYNC_TIMEUNIT = TimeUnit.HOURS;

    public static final long BATTERY_SYNC_INTERVAL = 15;
    public static final TimeUnit BATTERY_SYNC_TIMEUNIT = TimeUnit.MINUTES;

    public static final long WIFI_SYNC_INTERVAL = 15;
    public static final TimeUnit WIFI_SYNC_TIMEUNIT = TimeUnit.MINUTES;

    /**
     * Holds the application context when built through getInstance; it is used for preferences,
     * outgoing messages and the battery broadcast.
     */
    private Context context;
    private PreferenceBoundTimeLatch weatherLatch;
    private PreferenceBoundTimeLatch batteryLatch;
    private PreferenceBoundTimeLatch wifiLatch;
    private PreferenceBoundTimeLatch sessionLatch;
    /**
     * Gates session analytics with a 60 minute window under SESSION_START_TIME; it is separate
     * from sessionLatch and its 24 hour key.
     */
    private PreferenceBoundTimeLatch preferenceBoundTimeLatch;


    /**
     * Loaded lazily by trackSessionCount or buildWatchSessionEventJson; saveSessionCount relies on
     * trackSessionCount having loaded it first.
     */
    private SharedPreferences preferences;


    /**
     * Builds the instance from the application context on the first call, so the singleton does
     * not hold an activity or service; later calls ignore their context argument.
     */
    public static WakeManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new WakeManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds every latch up front; the context is stored as given, so direct callers of this
     * public constructor should pass a long-lived context.
     */
    public WakeManager(Context context) {
        this.context = context;

        //Configure Latches:
        sessionLatch = new PreferenceBoundTimeLatch(context, SESSION_TIME_PREFERENCE, DEFAULT_ANALYTICS_INTERVAL, DEFAULT_ANALYTICS_TIMEUNIT);
        weatherLatch = new PreferenceBoundTimeLatch(context, WEATHER_SYNC_PREFERENCE, WEATHER_SYNC_INTERVAL, WEATHER_SYNC_TIMEUNIT);
        batteryLatch = new PreferenceBoundTimeLatch(context, BATTERY_SYNC_PREFERENCE, BATTERY_SYNC_INTERVAL, BATTERY_SYNC_TIMEUNIT);
        wifiLatch = new PreferenceBoundTimeLatch(context, WIFI_SYNC_PREFERENCE, WIFI_SYNC_INTERVAL, WIFI_SYNC_TIMEUNIT);
        preferenceBoundTimeLatch = new PreferenceBoundTimeLatch(context, SESSION_START_TIME, 60, TimeUnit.MINUTES);

    }

    /**
     * To be called when the watchface becomes awake.
     */
    public void wake() {
        Log.d(TAG, " ::: WATCHFACE ON WAKE EVENT:::");
        // Counted on every wake, before any sync decision.
        StickinessTracker.increaseFlickCount(context);
        //Check and Request Initial Weather Data:
        JSONObject weatherData = WeatherMan.getInstance(context).getState();
        // Sends a request when there is no cached weather, or when the 1 hour latch has released
        // even though cached data exists; otherwise nothing is sent.
        if (weatherData == null || weatherLatch.isReleased()) {
            //Request weather update:
            final UUID messageUUID = UUID.randomUUID();
            // The message body is only a fresh random UUID string; the path alone selects which
            // state is requested.
            SendMessageTask<String> weatherSyncRequest = SendMessageTask
                    .sendStringMessage(context, "/facer/WEATHER_STATE_REQUEST");
            weatherSyncRequest.execute(messageUUID.toString());
            // Latching right after sending starts a new window, so wakes within the next hour skip
            // the request unless the cached state is null.
            weatherLatch.latch(context); //Sets a time limit until another sync can occur
        } else {
            Log.d(TAG, "Weather data already exists, no sync will be performed!");
        }

        //Check and Request (local) Initial Battery Data:
        BatteryDataSource localBatteryData = BatteryDataSource.getLocalInstance(context, BatteryState.DeviceType.WATCH);
        // The local watch battery source is refreshed on every wake, independent of any latch.
        if (localBatteryData != null) {
            localBatteryData.updateAsync();
        }

        //Check and Request (remote) Initial Battery Data:
        BatteryState batteryState = null;
        // A null remote source leaves batteryState null, which forces a request just like missing
        // state.
        BatteryDataSource remoteBatteryData = BatteryDataSource.getRemoteInstance(context, BatteryState.DeviceType.PHONE);
        if (remoteBatteryData != null) {
            batteryState = remoteBatteryData.getState();
        }
        if (batteryState == null || batteryLatch.isReleased()) {
            //Request battery update:
            final UUID messageUUID = UUID.randomUUID();
            SendMessageTask<String> batterySyncRequest = SendMessageTask
                    .sendStringMessage(context, "/facer/BATTERY_STATE_REQUEST");
            batterySyncRequest.execute(messageUUID.toString());
            batteryLatch.latch(context); //Sets a time limit until another sync can occur
        } else {
            Log.d(TAG, "Battery data already exists, no sync will be performed!");
        }

        //Check and Request (phone) WIFI Data:
        WifiState wifiState = null;
        WifiDataSource wifiDataSource = WifiDataSource.getInstance(context);
        if (wifiDataSource != null) {
            wifiState = wifiDataSource.getState();
        }
        // Same rule as weather but with a 15 minute window; unlike the other branches, the skip
        // case logs nothing.
        if (wifiState == null || wifiLatch.isReleased()) {
            //Request wifi update:
            final UUID messageUUID = UUID.randomUUID();
            SendMessageTask<String> wifiSyncRequest = SendMessageTask
                    .sendStringMessage(context, "/facer/WIFI_STATE_REQUEST");
            wifiSyncRequest.execute(messageUUID.toString());
            wifiLatch.latch(context); //Sets a time limit until another sync can occur
        }

        //Notify other managers of possible change from SLEEPING to AWAKE
        MathParser3.onDeviceWake();
        // Both helpers are told about the wake every time, whatever the sync decisions above were.
        TimeHelper2.onDeviceWake(context);

        //Analytics Tracking:
        trackSessionCount();
    }

    /**
     * Occurs at every wake event.
     */
    private void trackSessionCount() {
        // Init SharedPreferences as necessary:
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        // Get & Save the Count of watchface sessions:
        int sessionCount = saveSessionCount();

        //Only Allow Session Analytics once per hour
        if (preferenceBoundTimeLatch == null) {
            preferenceBoundTimeLatch = new PreferenceBoundTimeLatch(context, SESSION_START_TIME, 60, TimeUnit.MINUTES);
        }
        // The wake is counted before this check, so the event includes the current wake. For
        // example, after a send resets the count to 0, three wakes inside the hour store 1, 2 and
        // 3; a fourth wake after the latch releases stores and sends 4, then resets the count to
        // 0.
        if (preferenceBoundTimeLatch.isReleased()) {
            SendMessageTask<String> stringMessageTask = SendMessageTask.sendStringMessage(context, "/facer/ANALYTICS_STATE");
            // The session JSON is built, and the battery baseline updated, only when an event is
            // actually sent.
            stringMessageTask.execute(buildWatchSessionEventJson(sessionCount).toString());
            //Reset Watchface Session Start Count:
            preferences.edit().putInt(SESSION_START_COUNT, 0).apply(); //Reset session count
            //Set this start so we avoid spamming session starts:
            preferenceBoundTimeLatch.latch(context);
        }

    }

    /**
     * Builds the session event from the current watch battery level and the baseline stored at the
     * previous event, then saves the current level and time as the new baseline.
     */
    private JSONObject buildWatchSessionEventJson(int sessionCount) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without registering anything.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        BatteryState watchBatteryState = BatteryStateFactory.fromIntent(batteryStatus, "-1", BatteryState.DeviceType.WATCH);

        JSONObject sessionEventJSON;
        try {
            JSONObject messageData = BatteryStateFactory.toJSONObject(watchBatteryState);

            // Init SharedPreferences as necessary:
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }

            int currentBatteryLevel = (Integer) messageData.get("level");
            int lastBatteryLevel = preferences.getInt(LAST_BATTERY_MEASURE_VALUE, 0);
            long lastBatteryMeasureTime = preferences.getLong(LAST_BATTERY_MEASURE_TIME, 0);
            // Drop in level since the last event. For example, a last level of 80 and a current
            // level of 72 give 8, while a rise from charging, say 60 to 90, gives -30 and is
            // clamped to 0. With no stored level, the default of 0 always clamps to 0.
            int batteryDelta = lastBatteryLevel - currentBatteryLevel;
            // With no stored time the default is 0, so the first period equals the current epoch
            // millis.
            long timeDelta = System.currentTimeMillis() - lastBatteryMeasureTime;
            if (batteryDelta < 0) {
                batteryDelta = 0;
            }

            //Update state of these last values:
            preferences.edit().putInt(LAST_BATTERY_MEASURE_VALUE, currentBatteryLevel).apply();
            preferences.edit().putLong(LAST_BATTERY_MEASURE_TIME, System.currentTimeMillis()).apply();

            sessionEventJSON = new JSONObject();
            sessionEventJSON.put("AnalyticsEvent", "Watchface Daily Session");
            // The count is sent as a string, while both battery values are sent as numbers.
            sessionEventJSON.put("Activation Count", String.valueOf(sessionCount));
            sessionEventJSON.put("batteryUsageValue", batteryDelta);
            sessionEventJSON.put("batteryUsagePeriod", timeDelta);

        } catch (JSONException e) {
            // On a JSON failure an empty object is returned, and trackSessionCount still sends it.
            sessionEventJSON = new JSONObject();
        }
        return sessionEventJSON;
    }

    /**
     * Reads, increments and stores the wake count, returning the new value, so the first wake
     * yields 1.
     */
    private int saveSessionCount() {
        int sessionCount = preferences.getInt(SESSION_START_COUNT, 0);
        SharedPreferences.Editor editor = preferences.edit();
        sessionCount++;
        editor.putInt(SESSION_START_COUNT, sessionCount).apply();
        return sessionCount;
    }

}
