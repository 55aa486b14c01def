/*
 * Abstract operation that turns a payload into bytes and sends them as a Wear message on a fixed
 * path to every connected node. Subclasses supply payloadToByteArray. doWork validates the path,
 * context and payload, connects a GoogleApiClient with blockingConnect, converts the payload and
 * hands the bytes to sendMessage, then disconnects in a finally block. Every API call blocks the
 * calling thread until the API answers.
 */
package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

/**
 * An Operation to send a Message to the currently-paired device via the GoogleApi Message API.
 */
public abstract class SendMessageOperation<T> extends ContextBoundOperation<T, Boolean> {
    /**
     * Called once per doWork, only after validation and a successful connection, and always with a
     * non-null payload. A null return makes sendMessage report false without contacting any node.
     */
    protected abstract byte[] payloadToByteArray(T object);

    /**
     * Message path passed to MessageApi.sendMessage for every node. A null or whitespace-only
     * value makes doWork return false before connecting.
     */
    private final String path;

    public SendMessageOperation(@NonNull Context context, String path) {
        this(context,
                path,
                null,
                null);
    }

    public SendMessageOperation(@NonNull Context context,
                                String path,
                                OperationOnStartListener<T> onStartListener,
                                OperationOnCompleteListener<T, Boolean> onCompleteListener) {
        super(context,
                onStartListener,
                onCompleteListener);
        this.path = path;
    }

    /**
     * Returns false from every failure branch and otherwise passes through the sendMessage result.
     * An exception from payloadToByteArray or sendMessage propagates after the client is
     * disconnected.
     */
    @Override
    protected Boolean doWork(T payload) throws Exception {
        Log.e(SendMessageOperation.class.getSimpleName(), "Executing primary SendMessageOperation functionality...");
        boolean result = false;
        final Context context = this.getContext();

        // Confirm successful initialization
        if (this.path == null
                || "".equals(this.path.trim())
                || context == null) {
            Log.d(SendMessageOperation.class.getSimpleName(),
                    "Failed to run SendMessageOperation with path ["
                            + ((this.path != null) ? this.path : "null")
                            + "] and context ["
                            + ((context != null) ? context.toString() : "null")
                            + "]; aborting.");
        }

        // Confirm parameters
        else if (payload == null) {
            Log.d(SendMessageOperation.class.getSimpleName(),
                    "Failed to run SendMessageOperation, no payloads were provided; aborting.");
        }

        // Attempt to connect to Google API; abort if the connection failed
        else {

            Log.e(SendMessageOperation.class.getSimpleName(),
                    "Attempting to connect to Google Message API...");

            // Connect to the Google API
            final GoogleApiClient apiClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            final ConnectionResult connectionResult = apiClient.blockingConnect();

            // Check for connection errors
            if (!connectionResult.isSuccess()) {
                Log.d(SendMessageOperation.class.getSimpleName(),
                        "Failed to connect to Google Message API; aborting.");
            }

            // Perform the Sync in a try/finally
            else {
                Log.e(SendMessageOperation.class.getSimpleName(), ">>>>>>>>>> Successfully started SendMessageOperation for path [" + this.path + "]");
                Log.e(SendMessageOperation.class.getSimpleName(), ">>>>>>>>>> Message sent is: " + payload);

                try {
                    // Convert our object to a byte array
                    byte[] bytePayload = payloadToByteArray(payload);

                    // Send the message
                    result = sendMessage(apiClient, bytePayload);
                    Log.e(SendMessageOperation.class.getSimpleName(), "Sent the payload.");

                } finally {

                    // Disconnect API
                    apiClient.disconnect();
                }
            }
        }

        // End
        return result;
    }

    /**
     * Sends the same bytes to each connected node in turn and waits for each send before starting
     * the next. result starts true and is ANDed with whether each request id differs from -1, so a
     * single failed send makes the whole call false. For example, ids 7 and -1 for two nodes give
     * true && false = false.
     */
    protected boolean sendMessage(GoogleApiClient apiClient, byte[] payload) {
        boolean result = false;

        // Validate the provided objects
        if (apiClient != null && payload != null) {

            // Fetch a list of all available nodes
            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await();

            // Send a message to each node
            int nodeCount = 0;
            result = true;
            for (Node node : nodes.getNodes()) {
                // Counts nodes as they are processed, so the log after each send shows a running
                // total of attempts, not of successful sends.
                nodeCount++;
                MessageApi.SendMessageResult sendRequestResult = Wearable.MessageApi.sendMessage(apiClient, node.getId(), this.path, payload).await();
                result &= sendRequestResult.getRequestId() != -1;
                Log.d(this.getClass().getSimpleName(),
                        "Sent payload to ["
                                + nodeCount
                                + "] nodes.");
            }

            // Don't return true unless something was sent to at least one node.
            if(nodeCount <=0 ) {
                // With no connected nodes the loop never runs and result would stay true, so this
                // forces it to false. A null client or null payload also yields false.
                result = false;
            }
        }
        return result;
    }
}
