/*
 * Sends a watch face's raw bytes to the paired watch, choosing the transport from the platform
 * that PlatformManager reports. On Android it first sends an options JSON message on the
 * sync-request path with SendStringMessageOperation. It then sends the bytes as an Asset in a
 * DataMap through SendDataOperation on the sync path. On any other platform it hands the bytes to
 * TizenServiceManager, and in each case the outcome is reported to the SyncConnectivityManager
 * singleton and returned as the operation's Boolean.
 */
package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.ralvevan.facerrel.lib.file.WatchfaceRawBytes;
import com.ralvevan.facerrel.lib.sync.local.util.SyncConnectivityManager;
import com.ralvevan.facerrel.lib.sync.local.util.WatchfaceSyncOptionsBuilder;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import unnamed.PlatformManager;

import org.json.JSONObject;

public class WatchfaceDataSyncOperation extends ContextBoundOperation<WatchfaceRawBytes, Boolean> {
    public static final String TAG = WatchfaceDataSyncOperation.class.getSimpleName();

    /**
     * May be null, in which case the Android sync request carries an empty string instead of
     * options JSON.
     */
    private final WatchfaceSyncOptionsBuilder optionsBuilder;

    public WatchfaceDataSyncOperation(@NonNull Context context,
                                      WatchfaceSyncOptionsBuilder syncOptionsBuilder) {
        this(context,
                syncOptionsBuilder,
                null,
                null);
    }

    public WatchfaceDataSyncOperation(@NonNull Context context,
                                      WatchfaceSyncOptionsBuilder syncOptionsBuilder,
                                      OperationOnStartListener<WatchfaceRawBytes> onStartListener,
                                      OperationOnCompleteListener<WatchfaceRawBytes, Boolean> onCompleteListener) {
        super(context,
                onStartListener,
                onCompleteListener);
        this.optionsBuilder = syncOptionsBuilder;
    }

    /**
     * Nothing is sent and false is returned when raw is null, its id is null, or its bytes are
     * null or empty. applyPingResult here is called only when a sync was attempted.
     */
    @Override
    protected Boolean doWork(WatchfaceRawBytes raw) throws Exception {
        boolean result = false;

        if (raw != null) {
            final String watchfaceID = raw.getWatchfaceID();
            final byte[] watchFaceData = raw.getBytes();

            // Validate the parameters
            if (watchfaceID != null
                    && watchFaceData != null
                    && watchFaceData.length > 0) {

                // Log
                Log.d(TAG, "Syncing watchfaceID: " + watchfaceID);

                // Attempt sync
                if (PlatformManager.getInstance(getContext()).getPlatform() == PlatformManager.Platform.ANDROID) {
                    result = syncToAndroid(watchfaceID, watchFaceData);
                } else {
                    result = syncToTizen(watchfaceID, watchFaceData);
                }

                // Log
                Log.d(WatchfaceDataSyncOperation.class.getSimpleName(),
                        "Watchface sync was ["
                                + (result ? "successful" : "unsuccessful")
                                + "].");

                // Report success or failure to the SyncConnectivityManager
                SyncConnectivityManager.INSTANCE.applyPingResult(result);
            }
        }

        return result;
    }

    /**
     * Sends the request message first and the data transfer second. The Boolean returned by the
     * request message's execute is not checked, so the data transfer runs even when that message
     * reached no node.
     */
    private boolean syncToAndroid(String watchfaceID, byte[] watchFaceData) throws Exception {

        // Get the options JSON
        JSONObject options = null;
        if (this.optionsBuilder != null) {
            options = this.optionsBuilder.build();
        }

        // Prep a SendMessageOperation to send the sync request
        SendStringMessageOperation messageOperation =
            new SendStringMessageOperation(this.getContext(),
                "/facer/WATCHFACE_SYNC_REQUEST");

        // Send the sync request
        messageOperation.execute((options != null) ? options.toString() : "");

        // Log that we're about to jump into the data transfer
        Log.d(WatchfaceDataSyncOperation.class.getSimpleName(),
                "Starting watchface sync.");

        // Add the Asset of watchface bytes to the payload DataMap
        final DataMap payload = new DataMap();
        // The whole byte array is wrapped in one Asset keyed by the watch face id, so the data
        // item at the sync path holds a single entry named after that id.
        final Asset watchfaceAsset = Asset.createFromBytes(watchFaceData);
        payload.putAsset(watchfaceID, watchfaceAsset);
        Log.d(WatchfaceDataSyncOperation.class.getSimpleName(),
                "Added watchfaceData with length ["
                        + watchFaceData.length
                        + "] for watchface ["
                        + watchfaceID
                        + "] to payload.");

        // Send the data over the data layer
        SendDataOperation sendDataOperation = new SendDataOperation(this.getContext(),
                "/facer/WATCHFACE_SYNC");
        boolean successful = sendDataOperation.execute(payload).booleanValue();

        // Notify the SyncConnectivityManager of success or failure
        SyncConnectivityManager.INSTANCE.applyPingResult(successful);

        return successful;
    }

    /**
     * Returns true once sendWatchface returns, without using any result from it. On this path
     * doWork's outcome therefore depends only on whether an exception is thrown.
     */
    private boolean syncToTizen(@NonNull String watchfaceID, byte[] watchFaceData) {
        TizenServiceManager manager = TizenServiceManager.getInstance(this.getContext().getApplicationContext(), null);
        manager.sendWatchface(watchfaceID, watchFaceData);
        return true;
    }
}
