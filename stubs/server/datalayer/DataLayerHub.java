/*
 * Stand-in for Google Play services' Wearable Data Layer on the phone and on the watch, which are
 * a host and a device (test scope, beside the app). The served play-services-wearable client
 * library stays; this hub takes the place of the Play services process behind it, inside this
 * process: the app's code calls Wearable.MessageApi / NodeApi / DataApi as it is written, the
 * shadows in this package hand each call to the hub, and the hub hands each message, data item
 * and asset to the WearableListenerService of the node that it is meant for, as Play services
 * does.
 *
 * The phone's program and the watch's program are one app here, in one process, so the hub can't
 * tell which of them makes a call: every paired node counts as connected, a message goes to the
 * listener service of each node that it is sent to, and a data item goes to the listener service
 * of every node, as the Data Layer does. Install it with @Config(shadows = DataLayerHub.SHADOWS)
 * and pair the two nodes with pair(phoneListener, watchListener).
 */
package datalayer;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DataLayerHub {

    /** The shadows that route the client library's calls here. */
    public static final Class<?>[] SHADOWS = {
            ShadowGoogleApiClientBuilder.class, ShadowMessageApi.class, ShadowNodeApi.class, ShadowDataApi.class
    };

    /** A device on the Data Layer and the listener service that its app runs there. */
    public static final class HubNode implements Node {
        private final String id;
        private final String displayName;
        final WearableListenerService listener;

        HubNode(String id, String displayName, WearableListenerService listener) {
            this.id = id;
            this.displayName = displayName;
            this.listener = listener;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    }

    /** A message as the hub handed it on. */
    public static final class Sent {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        Sent(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }

    private static final Map<String, HubNode> nodes = new LinkedHashMap<>();
    private static final Map<String, byte[]> assets = new HashMap<>();
    private static final List<Sent> sent = new ArrayList<>();
    private static final AtomicInteger requestIds = new AtomicInteger(1);

    private DataLayerHub() {
    }

    /**
     * Pairs a phone and a watch: each runs its app's listener service (created as Android
     * creates a service), which the hub hands what is sent to that device.
     */
    public static synchronized void pair(Class<? extends WearableListenerService> phoneListener,
                                         Class<? extends WearableListenerService> watchListener) {
        reset();
        nodes.put("phone", new HubNode("phone", "Phone", Robolectric.buildService(phoneListener).create().get()));
        nodes.put("watch", new HubNode("watch", "Watch", Robolectric.buildService(watchListener).create().get()));
    }

    /** Unpairs both devices and forgets what was sent. */
    public static synchronized void reset() {
        nodes.clear();
        assets.clear();
        sent.clear();
    }

    /** The messages that the hub handed on, oldest first. */
    public static synchronized List<Sent> sentMessages() {
        return new ArrayList<>(sent);
    }

    static synchronized List<Node> connectedNodes() {
        return new ArrayList<>(nodes.values());
    }

    static Node localNode() {
        HubNode phone;
        synchronized (DataLayerHub.class) {
            phone = nodes.get("phone");
        }
        return phone != null ? phone : new HubNode("local", "Local", null);
    }

    /** Hands the message to the node's listener; -1 when there is no such node. */
    static int sendMessage(String nodeId, String path, byte[] data) {
        HubNode node;
        synchronized (DataLayerHub.class) {
            node = nodes.get(nodeId);
            if (node == null) {
                return -1;
            }
            sent.add(new Sent(nodeId, path, data));
        }
        int requestId = requestIds.getAndIncrement();
        node.listener.onMessageReceived(new HubMessageEvent(requestId, path, data));
        return requestId;
    }

    /** Keeps the item's assets and hands the change to the listener of every node. */
    static boolean putDataItem(PutDataRequest request) {
        List<HubNode> targets;
        Map<String, String> assetIds = new LinkedHashMap<>();
        synchronized (DataLayerHub.class) {
            if (nodes.isEmpty()) {
                return false;
            }
            for (Map.Entry<String, Asset> entry : request.getAssets().entrySet()) {
                byte[] bytes = bytesOf(entry.getValue());
                if (bytes == null) {
                    continue;
                }
                String id = digest(bytes);
                assets.put(id, bytes);
                assetIds.put(entry.getKey(), id);
            }
            targets = new ArrayList<>(nodes.values());
        }
        for (HubNode node : targets) {
            node.listener.onDataChanged(changeEvent(request.getUri(), request.getData(), assetIds));
        }
        return true;
    }

    /** The asset's bytes, behind a file descriptor as Play services gives them; null if unknown. */
    static ParcelFileDescriptor openAsset(Asset asset) throws IOException {
        byte[] bytes;
        synchronized (DataLayerHub.class) {
            bytes = asset.getDigest() != null ? assets.get(asset.getDigest()) : null;
        }
        if (bytes == null) {
            bytes = bytesOf(asset);
        }
        if (bytes == null) {
            return null;
        }
        File file = File.createTempFile("asset", ".bin");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * One TYPE_CHANGED event for the item, in the rows that DataEventBuffer reads: one row per
     * asset (its key and id), the first also holding the item's data.
     */
    private static DataEventBuffer changeEvent(Uri uri, byte[] data, Map<String, String> assetIds) {
        DataHolder.Builder rows = DataHolder.builder(new String[]{"path", "event_type", "data", "asset_key", "asset_id"});
        if (assetIds.isEmpty()) {
            rows.withRow(row(uri, data, null, null));
        } else {
            boolean first = true;
            for (Map.Entry<String, String> asset : assetIds.entrySet()) {
                rows.withRow(row(uri, first ? data : null, asset.getKey(), asset.getValue()));
                first = false;
            }
        }
        return new DataEventBuffer(rows.build(0));
    }

    private static android.content.ContentValues row(Uri uri, byte[] data, String assetKey, String assetId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("path", uri.toString());
        values.put("event_type", DataEvent.TYPE_CHANGED);
        values.put("data", data);
        values.put("asset_key", assetKey);
        values.put("asset_id", assetId);
        return values;
    }

    /** The bytes that an asset made with Asset.createFromBytes carries (the library's accessor). */
    private static byte[] bytesOf(Asset asset) {
        return asset.zza();
    }

    private static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final Status OK = Status.RESULT_SUCCESS;

    private static final class HubMessageEvent implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;

        HubMessageEvent(int requestId, String path, byte[] data) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getSourceNodeId() {
            return "hub";
        }

        @Override
        public byte[] getData() {
            return data;
        }
    }
}
