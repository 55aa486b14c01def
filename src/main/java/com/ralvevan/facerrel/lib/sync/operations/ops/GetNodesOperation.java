package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.util.List;

/**
 * Retrieves all currently-connected {@link Node}s.
 */
public class GetNodesOperation extends ContextBoundOperation<Void, List<Node>> {

    public GetNodesOperation(@NonNull final Context context) {
        this(context, null, null);
    }

    public GetNodesOperation(@NonNull final Context context, final OperationOnStartListener<Void> onStartListener, final OperationOnCompleteListener<Void, List<Node>> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);
    }

    /**
     * Blocks on the connection and on the node query, so this must run off the main thread.
     * Returns null when the context is gone, the connection fails, or the query fails.
     */
    @Override
    protected List<Node> doWork(final Void input) throws Exception {
        // Save response here.
        List<Node> response = null;

        Log.e(GetNodesOperation.class.getSimpleName(), "Executing primary GetNodesOperation functionality...");

        // Retrieve context.
        final Context context = this.getContext();

        // Validate incoming parameters.
        if (context == null) {
            Log.d(GetNodesOperation.class.getSimpleName(), "Failed to run GetNodesOperation with context [" + (context != null ? context.toString() : "null") + "]; aborting.");
        } else {
            Log.e(GetNodesOperation.class.getSimpleName(), "Attempting to connect to Google Message API...");

            // Attempt to connect to Google's client API.
            final GoogleApiClient apiClient = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();

            // Connect to Google API; if connection fails, abort.
            final ConnectionResult connectionResult = apiClient.blockingConnect();
            // When the connection fails, no query is made and null is returned.
            if (!connectionResult.isSuccess()) {
                Log.d(GetNodesOperation.class.getSimpleName(), "Failed to connect to Google Message API; aborting.");
            } else {
                Log.e(GetNodesOperation.class.getSimpleName(), "Successfully started GetNodesOperation");

                // Get all currently-connected nodes.
                try {
                    response = this.getNodes(apiClient);
                } finally {
                    apiClient.disconnect();
                }
            }
        }

        // Return the response value.
        return response;
    }

    /**
     * Retrieves a list of all currently-connected {@link Node} objects.
     *
     * @param apiClient the {@link GoogleApiClient} to use.
     * @return A list of all connected {@link Node} objects; or null.
     */
    protected List<Node> getNodes(@NonNull final GoogleApiClient apiClient) {
        // Perform a query for all connected nodes.
        final PendingResult<NodeApi.GetConnectedNodesResult> pendingResult = Wearable.NodeApi.getConnectedNodes(apiClient);
        // await() blocks until the connected-nodes query completes.
        final NodeApi.GetConnectedNodesResult result = pendingResult.await();

        // If this call was successful, then return the node list.
        if (result.getStatus().isSuccess()) {
            // The API's list is returned as given. An empty list means the query worked but
            // nothing is connected, unlike null, which means the query failed.
            return result.getNodes();
        } else {
            // Return null as a fail state.
            return null;
        }
    }
}
