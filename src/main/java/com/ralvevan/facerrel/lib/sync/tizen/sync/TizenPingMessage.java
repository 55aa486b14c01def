package com.ralvevan.facerrel.lib.sync.tizen.sync;

import java.util.Collections;
import java.util.HashMap;

/**
 * Generic wrapper for TizenMessage for ping messages.
 */
public class TizenPingMessage extends TizenMessage<HashMap<String, String>> {

    /**
     * Logging helper tag.
     */
    private static final String TAG = "TizenPingMessage";

    /**
     * The initial PING event message.
     */
    public static final String PING = "PING";

    /**
     * Ping constructor for a connection request.
     *
     * @param test The ping payload data.
     */
    public TizenPingMessage(HashMap<String, String> test) {
        // The map is wrapped as a one-element list, and Collections.singletonList makes that list
        // immutable.
        super(TizenPingMessage.PING, Collections.singletonList(test));
    }
}
