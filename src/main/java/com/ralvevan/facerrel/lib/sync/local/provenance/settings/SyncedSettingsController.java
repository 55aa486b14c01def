package com.ralvevan.facerrel.lib.sync.local.provenance.settings;

import android.content.Context;

import com.ralvevan.facerrel.lib.sync.local.settings.SettingEventFactory;
import com.ralvevan.facerrel.lib.sync.local.settings.Settings;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache;

/**
 * The settings that the phone and the watch keep in step (through SettingsCache, which sends each
 * change to the other device): the clock's hour mode.
 */
public final class SyncedSettingsController {

    public enum HourMode {
        TWELVE_HOUR,
        TWENTYFOUR_HOUR
    }

    private SyncedSettingsController() {
    }

    /** Sets the hour mode on this device; the other device gets it too. */
    public static void setHourMode(Context context, HourMode hourMode) {
        SettingsCache.update(context, SettingEventFactory.from(Settings.INSTANCE.getHourMode(), hourMode.name()));
    }

    /** The hour mode in force, or null before one was set. */
    public static HourMode getHourMode(Context context) {
        String value = SettingsCache.get(context, Settings.INSTANCE.getHourMode());
        return value != null ? HourMode.valueOf(value) : null;
    }
}
