package com.ralvevan.facerrel.lib.sync.local;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Iterator;

/**
 * Service for receiving messages and data items from other Android Wear Nodes/Devices.
 */
public class WearableSyncService extends WearableListenerService {

    /**
     * This stays null until onCreate, and onDestroy calls disconnect on it without a null check.
     */
    public GoogleApiClient googleApiClient = null;

    /**
     * Method for handling MessageEvents from other Nodes.
     *
     * @param messageEvent
     */
    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        this.handleMessage(messageEvent.getPath(), messageEvent.getData());
    }



    @Override
    public final void onDataChanged(DataEventBuffer dataArray) {
        DataEvent event;
        String path;
        DataItem dataItem;
        DataMapItem dataMapItem;
        DataMap dataMap;

        // Only TYPE_CHANGED events reach handleDataItem. Deletions and any other event types are
        // skipped.
        for (Iterator<DataEvent> iterator = dataArray.iterator(); iterator.hasNext(); ) {
            event = iterator.next();

            // Handle a CHANGE data event.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                dataItem = event.getDataItem();
                path = dataItem.getUri().getPath();
                // Throwing here aborts the loop, so the remaining events in this buffer are not
                // handled.
                if (dataItem == null) {
                    throw new IllegalArgumentException("dataItem must not be null");
                }
                dataMapItem = DataMapItem.fromDataItem(dataItem);
                dataMap = dataMapItem.getDataMap();
                this.handleDataItem(path, dataMap);
            }
        }
    }

    /**
     * Empty default method to be overridden by a subclass.
     *
     * @param path
     * @param dataMap
     */
    public void handleDataItem(String path, DataMap dataMap) {
    }

    /**
     * Empty default method to be overridden by a subclass.
     *
     * @param path
     * @param data
     */
    public void handleMessage(String path, byte[] data) {
    }

    /**
     * Subclasses may register listeners before calling this. The parent service is created before
     * the client is built and connected.
     */
    @Override
    public void onCreate() {
        // TODO: Why are we synchronizing?
        synchronized (this) {
            // Create the Google API Client.
            super.onCreate();
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(Wearable.API);
            googleApiClient = builder.build();

            // Connect to Play Services.
            googleApiClient.connect();
        }
    }

    /**
     * The parent is torn down first, and then the client created in onCreate is disconnected.
     */
    @Override
    public void onDestroy() {
        // TODO: Why are we synchronizing?
        synchronized (this) {
            // Terminate the Google API client.
            super.onDestroy();
            googleApiClient.disconnect();
        }
    }
}
