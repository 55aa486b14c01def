package com.ralvevan.facerrel.lib.sync.tizen.sync;

import java.util.List;

/**
 * Generic wrapper for TizenMessage for String Data.
 */
public class TizenJsonMessage extends TizenMessage<String> {

    /**
     * Logging helper tag.
     */
    private static final String TAG = "TizenJsonMessage";

    /**
     * Event name for Weather Update messages.
     */
    public static final String WEATHER_UPDATE = "WEATHER_UPDATE";

    /**
     * Creates a message for Json data.
     *
     * @param event The event name.
     * @param json  The Json payload data.
     */
    public TizenJsonMessage(String event, List<String> json) {
        // The event name is passed through unchanged; each list entry is one JSON string.
        super(event, json);
    }

    /**
     * Creates a message for Json data with the weather update event.
     *
     * @param json  The Json payload data.
     */
    public TizenJsonMessage(List<String> json) {
        // Without an explicit event, the message is always tagged WEATHER_UPDATE.
        super(WEATHER_UPDATE, json);
    }
}
