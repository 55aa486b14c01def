/*
 * Sends a DataMap to connected Wear nodes through the Wearable Data API and reports true only when
 * the put succeeds. doWork first checks the configured path, the context and the payload. It then
 * builds a GoogleApiClient, connects with blockingConnect and waits on each pending result with
 * await, so it blocks the calling thread and must not run on the main thread. Once connected it
 * requires at least one connected node, deletes any existing data items at the path, then puts the
 * payload as an urgent data item. The client is disconnected in a finally block whenever the
 * connection succeeded, including when a later call throws.
 */
package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

/**
 * An Operation to send Data to the currently-paired device via the GoogleApi Data API.
 */
public class SendDataOperation extends ContextBoundOperation<DataMap, Boolean> {

    /**
     * Data-layer path used by both the deletion URI and the put request. It is not validated here,
     * so a null or blank path only shows up as a false result from doWork.
     */
    private final String path;

    /**
     * Convenience form with no start or completion listeners.
     */
    public SendDataOperation(@NonNull Context context, String path) {
        this(context,
                path,
                null,
                null);
    }

    public SendDataOperation(@NonNull Context context,
                             String path,
                             OperationOnStartListener<DataMap> onStartListener,
                             OperationOnCompleteListener<DataMap, Boolean> onCompleteListener) {
        super(context,
                onStartListener,
                onCompleteListener);
        this.path = path;
    }

    protected String getPath() {
        return this.path;
    }

    /**
     * Every early exit leaves result false. Callers therefore get false for bad configuration, a
     * missing payload, a failed connection, no nodes or a failed put, and only a thrown exception
     * reaches them differently.
     */
    @Override
    protected Boolean doWork(DataMap payload) throws Exception {
        boolean result = false;
        // A path made only of whitespace, such as "  ", trims to an empty string and takes the
        // same abort branch as a null path.
        final Context context = this.getContext();

        // Confirm successful initialization
        if (this.path == null
                || "".equals(this.path.trim())
                || context == null) {
            Log.d(SendDataOperation.class.getSimpleName(),
                    "Failed to run SendDataTask with path ["
                            + ((this.path != null) ? this.path : "null")
                            + "] and context ["
                            + ((context != null) ? context.toString() : "null")
                            + "]; aborting.");
        }

        // Confirm parameters
        else if (payload == null) {
            Log.d(SendDataOperation.class.getSimpleName(),
                    "Failed to run SendDataTask, no payloads were provided; aborting.");
        }

        // Attempt to connect to Google API; abort if the connection failed
        else {

            Log.d(SendDataOperation.class.getSimpleName(),
                    "Attempting to connect to Google Message API...");

            // Connect to the Google API
            final GoogleApiClient apiClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            // blockingConnect waits until the connection attempt finishes. On failure there is
            // nothing to disconnect, because the try/finally is entered only on success.
            final ConnectionResult connectionResult = apiClient.blockingConnect();

            // Check for connection errors
            if (!connectionResult.isSuccess()) {
                Log.d(SendDataOperation.class.getSimpleName(),
                        "Failed to connect to Google Message API; aborting.");
            }

            // Perform the Sync in a try/finally
            else {
                // Log
                Log.d(this.getClass().getSimpleName(),
                        "Successfully started SendDataTask for path ["
                                + this.path
                                + "]");

                try {
                    // Ensure that we have at least one connected node
                    NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await();
                    // Stays 0 when getNodes returns null, so a null list is treated like an empty
                    // one and the send is skipped.
                    int nodeCount = 0;
                    if (nodes.getNodes() != null) {
                        nodeCount = nodes.getNodes().size();
                    }

                    // Check for any connected nodes
                    if (nodeCount == 0) {
                        Log.w(SendDataOperation.class.getSimpleName(),
                                "SendDataTask failed; no nodes were available to receive data.");
                    }

                    // Try to perform the Sync operation
                    else {
                        // Attempt to remove existing data
                        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).path(this.path).build();
                        // The URI has the wear scheme and the path but no host, and DataApi treats
                        // a missing host as matching items with this path from every node. A
                        // failed deletion is only logged, and the new put still goes ahead.
                        PendingResult<DataApi.DeleteDataItemsResult> pendingDelete = Wearable.DataApi.deleteDataItems(apiClient, uri);
                        DataApi.DeleteDataItemsResult deletionResult = pendingDelete.await();
                        if (!deletionResult.getStatus().isSuccess()) {
                            Log.w(SendDataOperation.class.getSimpleName(),
                                    "SyncDataTask failed to delete old payload with failure code ["
                                            + deletionResult.getStatus().getStatusCode()
                                            + "] and message ["
                                            + deletionResult.getStatus().getStatusMessage()
                                            + "]");
                        }

                        // Create the Data payload object to send to Google API
                        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(this.path);
                        // The request's own DataMap receives every entry of the payload under the
                        // same keys, so an Asset added by the caller travels under its original
                        // key.
                        DataMap dataMap = putDataMapRequest.getDataMap();
                        dataMap.putAll(payload);

                        // Send the sync request to the Google API
                        PutDataRequest request = putDataMapRequest.asPutDataRequest();
                        // Marks the item urgent so the Data API delivers it without its normal
                        // batching delay.
                        request.setUrgent();
                        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(apiClient, request);

                        // Check result
                        DataApi.DataItemResult dataItemResult = pendingResult.await();
                        // The status of the put alone decides the result. nodeCount is used only
                        // in the success log and does not show how many nodes actually received
                        // the item.
                        if (!dataItemResult.getStatus().isSuccess()) {
                            result = false;
                            Log.w(SendDataOperation.class.getSimpleName(),
                                    "SyncDataTask failed to send payload with failure code ["
                                            + dataItemResult.getStatus().getStatusCode()
                                            + "] and message ["
                                            + dataItemResult.getStatus().getStatusMessage()
                                            + "]");
                        } else {
                            result = true;
                            Log.d(SendDataOperation.class.getSimpleName(),
                                    "Sent payload to ["
                                            + nodeCount
                                            + "] nodes.");
                        }
                    }
                } finally {
                    // Disconnect API
                    apiClient.disconnect();
                }
            }
        }

        // End
        return result;
    }
}
