package com.ralvevan.facerrel.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvevan.facerrel.SharedPreferencesConstants;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the phone's watch settings (smooth seconds, compatibility modes) to the watch, where the
 * face service stores them (SyncHelper reads this JSON for a message whose path names settings).
 */
public class SettingsSync {

    private static final String SETTINGS_PATH = "/settings";

    public SettingsSync(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        JSONObject settings = new JSONObject();
        try {
            settings.put("high_framerate", preferences.getBoolean(SharedPreferencesConstants.HIGH_FREQUENCY, false));
            settings.put("prefCompatibilityMode", preferences.getBoolean(SharedPreferencesConstants.WATCHFACE_COMPATIBILITY_MODE, false));
            settings.put("prefForceCompatibilityMode", preferences.getBoolean(SharedPreferencesConstants.WATCHFACE_COMPATIBILITY_MODE_FORCE, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessageTask.sendStringMessage(activity, SETTINGS_PATH).execute(settings.toString());
    }
}
