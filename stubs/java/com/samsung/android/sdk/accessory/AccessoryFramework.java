/*
 * Stand-in for the Samsung accessory framework and the Samsung (Tizen) watch on its other side,
 * which are a host and a device: the watch can be paired and unpaired; what the phone's app sends
 * over a socket or as a file arrives here and is kept; the watch answers a "PING" message with a
 * "PONG" event that carries its details, as the watch's app does.
 */
package com.samsung.android.sdk.accessory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccessoryFramework {
    private static SAPeerAgent watch;
    private static String watchModel;
    private static final List<SASocket> sockets = new ArrayList<>();
    private static final List<String> messages = new ArrayList<>();
    private static final Map<String, byte[]> files = new LinkedHashMap<>();

    private AccessoryFramework() {
    }

    /** Pairs a watch of that model, whose app then answers the phone. */
    public static synchronized void pairWatch(String model) {
        watch = new SAPeerAgent("tizen-" + model, "watch app");
        watchModel = model;
    }

    /** The watch goes away: its sockets are lost. */
    public static void unpair() {
        List<SASocket> lost;
        synchronized (AccessoryFramework.class) {
            watch = null;
            lost = new ArrayList<>(sockets);
            sockets.clear();
        }
        for (SASocket socket : lost) {
            socket.onServiceConnectionLost(0);
        }
    }

    static synchronized SAPeerAgent peer() {
        return watch;
    }

    static synchronized boolean isPaired(SAPeerAgent peerAgent) {
        return watch != null && peerAgent != null && watch.getPeerId().equals(peerAgent.getPeerId());
    }

    static synchronized void connected(SASocket socket) {
        sockets.add(socket);
    }

    /** The messages (text) that the watch got, oldest first. */
    public static synchronized List<String> receivedMessages() {
        return new ArrayList<>(messages);
    }

    /** The files that the watch got, by file name. */
    public static synchronized Map<String, byte[]> receivedFiles() {
        return new LinkedHashMap<>(files);
    }

    /** Forgets the watch and all that it got. */
    public static synchronized void reset() {
        watch = null;
        sockets.clear();
        messages.clear();
        files.clear();
    }

    static void deliver(SASocket from, int channelId, byte[] data) {
        String text = new String(data);
        String model;
        synchronized (AccessoryFramework.class) {
            messages.add(text);
            model = watchModel;
        }
        try {
            JSONObject message = new JSONObject(text);
            if ("PING".equals(message.optString("event"))) {
                JSONObject device = new JSONObject()
                        .put("deviceType", model)
                        .put("osType", "Tizen")
                        .put("deviceId", watch != null ? watch.getPeerId() : "");
                JSONObject pong = new JSONObject()
                        .put("event", "PONG")
                        .put("data", new JSONArray().put(device));
                from.onReceive(channelId, pong.toString().getBytes());
            }
        } catch (JSONException e) {
            // Not an event message: the watch only keeps it.
        }
    }

    static synchronized boolean receiveFile(SAPeerAgent peerAgent, String name, byte[] data) {
        if (!isPaired(peerAgent)) {
            return false;
        }
        files.put(name, data);
        return true;
    }
}
