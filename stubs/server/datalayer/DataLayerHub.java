/*
 * Stand-in for Google Play services' Wearable Data Layer on the phone and on the watch, which are
 * a host and a device (test scope, beside the app). The served play-services-wearable client
 * library stays; this hub takes the place of the Play services process behind it, inside this
 * process: the app's code calls Wearable.MessageApi / NodeApi / DataApi and the node client as it
 * is written, the shadows in this package hand each call to the hub, and the hub hands each
 * message, data item and asset to the WearableListenerService of the node that it is meant for,
 * and each remote intent (RemoteActivityHelper) to the device of its node, as Play services does.
 *
 * The phone's program and the watch's program are one app here, in one process, so the hub can't
 * tell which of them makes a call: every paired node counts as connected, a message goes to the
 * listener service of each node that it is sent to, and a data item goes to the listener service
 * of every node, as the Data Layer does. Install it with @Config(shadows = DataLayerHub.SHADOWS)
 * and pair the two nodes with pair(phoneListener, watchListener).
 */
package datalayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
            ShadowGoogleApiClientBuilder.class, ShadowMessageApi.class, ShadowNodeApi.class, ShadowDataApi.class,
            ShadowDataEventBuffer.class, ShadowEntityBuffer.class, ShadowNodeClient.class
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
    private static final Map<Object, List<DataEvent>> buffers = new java.util.WeakHashMap<>();
    private static Context remoteIntentHost;

    /**
     * The Wear OS app's part of the Data Layer: an intent that RemoteActivityHelper sends to another
     * device is started there (on the node that it names), and the sender is told the result.
     */
    private static final BroadcastReceiver remoteIntents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HubNode node;
            synchronized (DataLayerHub.class) {
                node = nodes.get(RemoteActivityHelper.getTargetNodeId(intent));
            }
            Intent target = RemoteActivityHelper.getTargetIntent(intent);
            if (node != null && target != null) {
                node.listener.startActivity(new Intent(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            ResultReceiver result = intent.getParcelableExtra("com.google.android.wearable.intent.extra.RESULT_RECEIVER");
            if (result != null) {
                result.send(node != null && target != null ? RemoteActivityHelper.RESULT_OK : RemoteActivityHelper.RESULT_FAILED, null);
            }
        }
    };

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
        remoteIntentHost = RuntimeEnvironment.getApplication();
        remoteIntentHost.registerReceiver(remoteIntents, new IntentFilter(RemoteActivityHelper.ACTION_REMOTE_INTENT),
                Context.RECEIVER_EXPORTED);
    }

    /** Unpairs both devices and forgets what was sent. */
    public static synchronized void reset() {
        if (remoteIntentHost != null && remoteIntentHost == RuntimeEnvironment.getApplication()) {
            remoteIntentHost.unregisterReceiver(remoteIntents);
        }
        remoteIntentHost = null;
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
        Runnable deliver = () -> {
            for (HubNode node : targets) {
                node.listener.onDataChanged(changeEvent(request.getUri(), request.getData(), assetIds));
            }
        };
        // Play services calls a listener service off the main thread: an item put from it is handed on from another.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            new Thread(deliver, "DataLayerHub").start();
        } else {
            deliver.run();
        }
        return true;
    }

    /** The asset's bytes; null if the hub has no such asset. */
    static byte[] assetBytes(Asset asset) {
        byte[] bytes;
        synchronized (DataLayerHub.class) {
            bytes = asset.getDigest() != null ? assets.get(asset.getDigest()) : null;
        }
        return bytes != null ? bytes : bytesOf(asset);
    }

    /** The asset's bytes behind a file descriptor, as Play services gives them. */
    static ParcelFileDescriptor openAsset(byte[] bytes) throws IOException {
        File file = File.createTempFile("asset", ".bin");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** One TYPE_CHANGED event for the item, as the buffer that a listener's onDataChanged gets. */
    private static DataEventBuffer changeEvent(Uri uri, byte[] data, Map<String, String> assetIds) {
        DataEventBuffer buffer = new DataEventBuffer(null);
        synchronized (DataLayerHub.class) {
            buffers.put(buffer, java.util.Collections.singletonList(new HubDataEvent(new HubDataItem(uri, data, assetIds))));
        }
        return buffer;
    }

    /** The events that the hub put in a buffer (ShadowEntityBuffer reads them). */
    static synchronized List<DataEvent> eventsOf(Object buffer) {
        List<DataEvent> events = buffers.get(buffer);
        return events != null ? events : java.util.Collections.emptyList();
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

    private static final class HubDataEvent implements DataEvent {
        private final DataItem item;

        HubDataEvent(DataItem item) {
            this.item = item;
        }

        @Override
        public int getType() {
            return DataEvent.TYPE_CHANGED;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }

        @Override
        public DataEvent freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    /** A data item as a listener reads it: its URI, its data and its assets (key -> id). */
    private static final class HubDataItem implements DataItem {
        private final Uri uri;
        private byte[] data;
        private final Map<String, DataItemAsset> assets = new LinkedHashMap<>();

        HubDataItem(Uri uri, byte[] data, Map<String, String> assetIds) {
            this.uri = uri;
            this.data = data;
            for (Map.Entry<String, String> asset : assetIds.entrySet()) {
                assets.put(asset.getKey(), new HubDataItemAsset(asset.getKey(), asset.getValue()));
            }
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public DataItem setData(byte[] data) {
            this.data = data;
            return this;
        }

        @Override
        public Map<String, DataItemAsset> getAssets() {
            return assets;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public DataItem freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    private static final class HubDataItemAsset implements DataItemAsset {
        private final String key;
        private final String id;

        HubDataItemAsset(String key, String id) {
            this.key = key;
            this.id = id;
        }

        @Override
        public String getDataItemKey() {
            return key;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public DataItemAsset freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }
}
