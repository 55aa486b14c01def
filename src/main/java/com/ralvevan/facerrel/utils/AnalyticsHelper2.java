/*
 * Tracks screen views, events and revenue through Mixpanel while keeping its own session counters
 * and timestamps in default SharedPreferences. The constructor, which getInstance builds once and
 * then reuses, reads the app's versionCode, identifies the People profile and seeds the preference
 * keys on a first run. Every trackScreenView and trackEvent call first runs handleSessionEvent,
 * which may open a new session. It then runs updateSuperProperties, which copies the stored values
 * into the shared properties object and registers it with Mixpanel before the hit is sent.
 */
package com.ralvevan.facerrel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.lib.mLog;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper2 {

    private static AnalyticsHelper2 instance;
    private SharedPreferences preferences;
    private MixpanelAPI mixpanel;

    /**
     * Idle gap that opens a new session: 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
     */
    private static int ANALYTICS_SESSION_TIME = 1000 * 60 * 30;
    private static String GCM_MESSAGE_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Accumulated super properties. getSuperProperties writes the session fields into this same
     * object and returns it, so anything added through registerSuperProperty is re-sent on every
     * update until logout replaces it with an empty object.
     */
    private JSONObject properties = new JSONObject();

    /**
     * Stays -1 when the package lookup fails, and that -1 is then what gets stored and compared as
     * the launch version.
     */
    private int versionCode = -1;

    public enum TrackerName {
        APP_TRACKER
    }

    public AnalyticsHelper2(Context ctx) {
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);

        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mixpanel = MixpanelAPI.getInstance(ctx, App.getMixPanelToken(), false);
        mixpanel.getPeople().identify(mixpanel.getDistinctId());
        mixpanel.getPeople().set("name", mixpanel.getDistinctId());
        mixpanel.getPeople().set("username", mixpanel.getDistinctId());
        mixpanel.getPeople().set("Last Launch date", new Date());

        // GCM push handling (People.initPushHandling) is gone from Mixpanel 7; pushes come
        // through Firebase messaging.

        int sessionCount = preferences.getInt("sessionCount", 0);
        // A stored count of 0 marks a first run. The keys are seeded with zero times and the
        // current version, so the First launch event below finds lastEventTime 0 and passes the
        // gap check in handleSessionEvent. It opens session 1 with version session count 1 and
        // last session duration 0 - 0 = 0.
        if (sessionCount == 0) {
            Log.d("Comments", "First time");
            preferences.edit().putInt("sessionCount", 0).commit();
            preferences.edit().putLong("lastSessionDuration", 0).commit();
            preferences.edit().putLong("sessionStartTime", 0).commit();
            preferences.edit().putLong("lastEventTime", 0).commit();
            preferences.edit().putLong("firstLaunchTime", System.currentTimeMillis()).commit();
            preferences.edit().putInt("lastLaunchVersion", versionCode).commit();
            preferences.edit().putInt("sessionCountVersion", 0).commit();
            trackEvent("app", "First launch", null, null);
        }
    }

    public void updateSuperProperties() {
        JSONObject properties = getSuperProperties();
        mixpanel.registerSuperProperties(properties);
        mixpanel.getPeople().set(properties);
    }

    public String getUserId() {
        return mixpanel != null ? mixpanel.getDistinctId() : null;
    }

    public void identify(String userId) {
        if (mixpanel != null) {
            mixpanel.identify(userId);
            mixpanel.getPeople().identify(userId);
        }
    }

    public void alias(String userId) {
        mixpanel.alias(userId, null);
    }

    /**
     * Keys are copied into the local object only; they reach Mixpanel at the next
     * updateSuperProperties, which runs before every tracked screen view or event. A key whose get
     * fails is logged and skipped.
     */
    public void registerSuperProperties(JSONObject newProperties) {
        Iterator<String> keysIterator = newProperties.keys();
        while (keysIterator.hasNext()) {
            String key = null;
            try {
                key = keysIterator.next();
                registerSuperProperty(key, newProperties.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void registerSuperProperty(String name, Object value) {
        if (properties != null) {
            try {
                mLog.d("AnalyticsHelper2", "Registering  super property: " + name + ": " + value);
                properties.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Times go out as raw epoch milliseconds except the first launch date. DateFormat.format
     * receives that value as a Long and formats it in the device's time zone with a numeric
     * offset. Returns the shared object itself, not a copy.
     */
    private JSONObject getSuperProperties() {
        JSONObject properties = null;
        if (this.properties != null) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            int sessionCount = preferences.getInt("sessionCount", 0);
            long sessionStartTime = preferences.getLong("sessionStartTime", 0);
            long lastEventTime = preferences.getLong("lastEventTime", 0);
            long lastSessionDuration = preferences.getLong("lastSessionDuration", 0);
            long firstLaunchTime = preferences.getLong("firstLaunchTime", 0);
            int sessionVersionCount = preferences.getInt("sessionCountVersion", 0);
            try {
                this.properties.put("user id", mixpanel.getDistinctId());
                this.properties.put("session count", sessionCount);
                this.properties.put("version session count", sessionVersionCount);
                this.properties.put("session start time", sessionStartTime);
                this.properties.put("last event time", lastEventTime);
                this.properties.put("last session duration", lastSessionDuration);
                this.properties.put("first launch date", df.format(firstLaunchTime));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            properties = this.properties;
        }
        return properties;
    }

    /**
     * Starts a new session when at least ANALYTICS_SESSION_TIME has passed since the stored
     * lastEventTime. Otherwise only the new lastEventTime is committed.
     */
    private void handleSessionEvent() {
        if (preferences != null) {
            int sessionCount = preferences.getInt("sessionCount", 0);
            int sessionVersion = preferences.getInt("lastLaunchVersion", 0);
            int sessionVersionCount = preferences.getInt("sessionCountVersion", 0);
            long lastEventTime = preferences.getLong("lastEventTime", 0);
            long lastSessionStartTime = preferences.getLong("sessionStartTime", 0);
            SharedPreferences.Editor editor = preferences.edit();
            // The gap is measured from the previous tracked call, not from the session start. A
            // call 29 minutes after the last one only moves the timestamp, even if the session
            // began hours earlier; one 31 minutes after opens a new session.
            editor.putLong("lastEventTime", System.currentTimeMillis());
            if (System.currentTimeMillis() - lastEventTime >= ANALYTICS_SESSION_TIME) {
                if (sessionVersion == versionCode) {
                    editor.putInt("sessionCountVersion", sessionVersionCount + 1);
                } else {
                    editor.putInt("lastLaunchVersion", versionCode);
                    editor.putInt("sessionCountVersion", 0);
                }
                editor.putLong("sessionStartTime", System.currentTimeMillis());
                editor.putInt("sessionCount", sessionCount + 1);
                // Length of the session just ended, from its start to its last event: start
                // 1,000,000 and last event 2,800,000 give 1,800,000 ms.
                editor.putLong("lastSessionDuration", (lastEventTime - lastSessionStartTime));
                // Committed before the Session start event because trackEvent calls back into this
                // method. The nested call then sees the fresh lastEventTime, takes the else branch
                // and does not open another session.
                editor.commit();
                trackEvent("app", "Session start", null, null, getSuperProperties());
            } else {
                editor.commit();
            }
        }
    }

    public void trackScreenView(String screenPath) {
        trackScreenView(screenPath, false);
    }

    /**
     * Session handling and the property refresh run even when screenPath is null. flush asks
     * Mixpanel to send queued events right away.
     */
    public void trackScreenView(String screenPath, boolean isWear) {
        handleSessionEvent();
        updateSuperProperties();

        if (screenPath != null && mixpanel != null) {
            JSONObject props = new JSONObject();
            try {
                props.put("screen", screenPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isWear) {
                mixpanel.track("Wear Screen view", props);
            } else {
                mixpanel.track("Screen view", props);
            }
            mixpanel.flush();
        }
    }

    public void trackEvent(String category, String action, String label, Long value) {
        trackEvent(category, action, label, value, null);
    }

    /**
     * Only action, as the Mixpanel event name, and mixpanelProps are sent; category, label and
     * value are accepted but not used here.
     */
    public void trackEvent(String category, String action, String label, Long value, JSONObject mixpanelProps) {
        if (mixpanel != null) {
            handleSessionEvent();
            updateSuperProperties();

            mixpanel.track(action, mixpanelProps);
        }
    }

    public void trackRevenue(double revenue) {
        mixpanel.getPeople().trackCharge(revenue, null);
    }

    /**
     * A random UUID becomes the new distinct id, and both local and registered super properties
     * are cleared so earlier values are not attached to later events. Session counters in
     * preferences are left as they are.
     */
    public void logout() {
        String newDistinctId = UUID.randomUUID().toString();

        if (mixpanel != null) {
            properties = new JSONObject();
            mixpanel.clearSuperProperties();
            mixpanel.identify(newDistinctId);
            mixpanel.getPeople().identify(newDistinctId);
        }
    }

    public static AnalyticsHelper2 getInstance(Context ctx) {
        if (instance == null) {
            instance = new AnalyticsHelper2(ctx);
        }
        return instance;
    }

    public int getSessionCount() {
        return preferences.getInt("sessionCount", 0);
    }

}
