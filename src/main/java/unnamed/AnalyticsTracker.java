/*
 * Records analytics events through Firebase Analytics and tracks usage sessions in the default
 * SharedPreferences. Each logEvent call first compares the current time with the stored last event
 * time. A gap of at least the session timeout starts a new session, which updates the per-version
 * and total session counts and the previous session's duration. The call then pushes session
 * values as user properties, sanitizes the event name and parameters, and sends the event. The
 * constructor seeds the preference keys on first run and logs a first-launch event, and
 * getInstance keeps one shared tracker.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Centralized access to the Firebase Analytics SDK.
 */
public final class AnalyticsTracker {
    
    /**
     * Compared against the sanitized event name; a matching event is discarded and never sent.
     */
    public static final List<String> RESERVED_EVENTS = Arrays.asList(
        "session_start"
    );
    
    public static AnalyticsTracker instance;
    
    public final SharedPreferences prefs;
    public final FirebaseAnalytics analytics;
    public final JSONObject user_properties = new JSONObject();
    public UserInfo user = null;
    public int launchVersion = -1;
    // How long to consider further events the same session
    public static final int SESSION_TIMEOUT_MS = 5 * 60 * 1000;
    
    /**
     * Builds the shared tracker from the application context on the first call with a non-null
     * context; later calls return that tracker whatever context is passed, and a null context
     * before creation returns null.
     */
    public static AnalyticsTracker getInstance(final @Nullable Context context) {
        if (instance == null && context != null) {
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }
    
    public AnalyticsTracker(final Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.analytics = FirebaseAnalytics.getInstance(context);
        
        final PackageManager pm = context.getPackageManager();
        try {
            // Compared with the stored lastLaunchVersion to decide whether the per-version session
            // count resets; it stays -1 if the package lookup fails.
            launchVersion = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs when sessionCount is absent. It seeds the session timestamps and records the
        // first-launch time.
        if (!prefs.contains("sessionCount")) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("sessionCount", 0);
            editor.putLong("lastSessionDuration", 0L);
            editor.putLong("sessionStartTime", 0L);
            editor.putLong("lastEventTime", 0L);
            editor.putLong("firstLaunchTime", System.currentTimeMillis());
            editor.putInt("lastLaunchVersion", launchVersion);
            editor.putInt("sessionCountVersion", 0);
            editor.apply();
            // apply updates the in-memory preferences at once, so this call reads lastEventTime 0
            // and starts session 1, with a version session count of 1 and a duration of 0.
            logEvent("First launch", null);
        }
    }
    
    /**
     * Replace spaces with underscores, lowercase, and limit to 24 characters.
     */
    public static String sanitizeName(final @NonNull String name) {
        // Example: "First Launch" becomes "first_launch", and a 30-character name keeps only its
        // first 24 characters.
        return name.replaceAll(" ", "_").toLowerCase().substring(0, Math.min(name.length(), 24));
    }
    
    public final void setUserProperty(final @NonNull String key, final @Nullable String value) {
        if (user_properties != null) {
            try {
                // Firebase gets the sanitized key and at most 100 characters of the value, and a
                // null value is sent as the string "null".
                analytics.setUserProperty(sanitizeName(key), value != null ? value.substring(0, Math.min(value.length(), 100)) : "null");
                // The error reporter tag uses the raw key and the untruncated value, and is only
                // added once a user is set.
                if (user != null && value != null) {
                        ErrorReporterHub.getHub().getUser().addTag(key, value);
                }
            } catch (Exception e) {
                Log.e(AnalyticsTracker.class.getSimpleName(), "Could not set user property", e);
            }
        }
    }
    
    public final void updateUserProperties() {
        if (user_properties != null) {
            // The first launch date is formatted with the device's default time zone and locale;
            // the other times stay epoch milliseconds, and the duration is in seconds.
            Format isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            long sessionStartTime = prefs.getLong("sessionStartTime", 0);
            long lastEventTime = prefs.getLong("lastEventTime", 0);
            long lastSessionDuration = prefs.getLong("lastSessionDuration", 0);
            long firstLaunchTime = prefs.getLong("firstLaunchTime", 0);
            int sessionCountVersion = prefs.getInt("sessionCountVersion", 0);
            try {
                // Keys contain spaces, which setUserProperty turns into underscores, for example
                // version_session_count.
                user_properties.put("session count", prefs.getInt("totalSessionCount", 0));
                user_properties.put("version session count", sessionCountVersion);
                user_properties.put("session start time", sessionStartTime);
                user_properties.put("last event time", lastEventTime);
                user_properties.put("last session duration", lastSessionDuration);
                user_properties.put("first launch date", isoFormat.format(firstLaunchTime));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // Pushes every key currently in user_properties, not only the six written above.
            Iterator<String> itr = user_properties.keys();
            while (itr.hasNext()) {
                String property = itr.next();
                setUserProperty(property, user_properties.get(property).toString());
            }
        } catch (Exception e) {
            Log.e(AnalyticsTracker.class.getSimpleName(), "Error setting Firebase user userProperties: " + e);
        }
    }
    
    public final void logEvent(final @NonNull String key, final @Nullable JSONObject params) {
        final SharedPreferences.Editor editor = prefs.edit();
        final int lastLaunchVersion = prefs.getInt("lastLaunchVersion", 0);
        int sessionCountVersion = prefs.getInt("sessionCountVersion", 0);
        final long lastEventTime = prefs.getLong("lastEventTime", 0);
        final long sessionStartTime = prefs.getLong("sessionStartTime", 0);
        final SharedPreferences.Editor edit = prefs.edit();
        // Example: a last event 3 minutes ago gives 180000 < 300000, so the session continues and
        // nothing is written; after 6 minutes a new session starts.
        if (System.currentTimeMillis() - lastEventTime >= SESSION_TIMEOUT_MS) {
            // If the version is unchanged, the per-version count goes up; after an app update the
            // new version is stored and the count restarts at 0.
            if (lastLaunchVersion == launchVersion) {
                edit.putInt("sessionCountVersion", ++sessionCountVersion);
            } else {
                edit.putInt("lastLaunchVersion", launchVersion);
                edit.putInt("sessionCountVersion", 0);
            }
            edit.putLong("sessionStartTime", System.currentTimeMillis());
            // The previous session's length in whole seconds, from its start to its last event, so
            // 90500 ms gives 90; before any session both values are 0.
            final long duration = TimeUnit.MILLISECONDS.toSeconds(lastEventTime - sessionStartTime);
            edit.putLong("lastSessionDuration", duration);
            edit.putInt("totalSessionCount", prefs.getInt("totalSessionCount", 0) + 1);
            // commit writes the session changes synchronously before the properties and event go
            // out.
            edit.commit();
        }
        updateUserProperties();
        if (analytics != null) {
            final Bundle b = new Bundle();
            final String sanitizedKey = sanitizeName(key);
            // Returning here leaves lastEventTime unchanged, but the session updates above are
            // already committed.
            if (RESERVED_EVENTS.contains(sanitizedKey)) {
                Log.w(AnalyticsTracker.class.getSimpleName(), "Event '" + sanitizedKey + "' is reserved by Firebase. Discarding.");
                return;
            }
            if (params != null) {
                try {
                    final Bundle param_bundle = new Bundle();
                    Iterator<String> it = params.keys();
                    while (it.hasNext()) {
                        final String param = it.next();
                        final String value = params.getString(param);
                        // If getString fails for any parameter, no parameters are added, because
                        // putAll runs only after the loop; the event is still sent.
                        param_bundle.putString(sanitizeName(param), value != null ? value.substring(0, Math.min(value.length(), 100)) : "null");
                    }
                    b.putAll(param_bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cuts the parameters down to 24 by removing keys from the front of the key set's
            // iteration order, so 27 parameters lose the first three.
            if (b.size() > 24) {
                Log.w(AnalyticsTracker.class.getSimpleName(), "Event has too many userProperties. Trimming it so it can still be sent.");
                final List<String> list = new ArrayList<>(b.keySet());
                while (list.size() > 24) {
                    final String trimmedKey = list.remove(0);
                    b.remove(trimmedKey);
                    Log.w(AnalyticsTracker.class.getSimpleName(), "Removed: " + trimmedKey);
                }
            }
            analytics.logEvent(sanitizedKey, b);
            // lastEventTime only advances after an event is sent, and it uses a different editor
            // from the session updates.
            editor.putLong("lastEventTime", System.currentTimeMillis());
            editor.commit();
        }
    }
}
