package com.ralvevan.facerrel.lib.sync.tizen.sync;

import java.util.List;

/**
 * Generic wrapper for TizenMessage for TizenThemeData.
 */
public class TizenThemeMessage extends TizenMessage<TizenThemeData> {

    /**
     * Logging helper tag.
     */
    private static final String TAG = "TizenThemeMessage";

    /**
     * Event name for Theme Update messages.
     */
    public static final String THEME_UPDATE = "THEME_UPDATE";

    /**
     * Creates a message for a theme update event.
     *
     * @param themes The theme data to be updated.
     */
    public TizenThemeMessage(List<TizenThemeData> themes) {
        // The event is always THEME_UPDATE; the list is passed through unchanged.
        super(THEME_UPDATE, themes);
    }
}
