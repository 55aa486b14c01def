package com.ralvevan.facerrel.lib.sync.tizen.sync;

import java.util.List;

/**
 * Generic wrapper for TizenMessage for Preferences.
 */
public class TizenPreferenceMessage extends TizenMessage<TizenPreferenceData> {

    /**
     * Logging helper tag.
     */
    private static final String TAG = "TizenPreferenceMessage";

    /**
     * Event name for Settings or Preference Update messages.
     */
    public static final String SETTINGS_UPDATE = "SETTINGS_UPDATE";

    /**
     * Creates a message for a preference update event.
     *
     * @param preferences The preference data to be updated.
     */
    public TizenPreferenceMessage(List<TizenPreferenceData> preferences) {
        // The event is always SETTINGS_UPDATE; the list is passed through unchanged.
        super(SETTINGS_UPDATE, preferences);
    }
}
