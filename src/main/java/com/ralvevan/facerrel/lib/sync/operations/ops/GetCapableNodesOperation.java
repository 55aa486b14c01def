package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Finds the connected {@link Node}s that have, or do not have, a given capability.
 */
public class GetCapableNodesOperation extends ContextBoundOperation<String, List<Node>> {

    /**
     * When true, doWork returns the connected nodes that lack the capability instead of those that
     * have it.
     */
    private final boolean shouldFindIncapableNodes;

    public GetCapableNodesOperation(@NonNull final Context context) {
        this(context, false, null, null);
    }

    public GetCapableNodesOperation(@NonNull final Context context, final boolean shouldFindIncapable) {
        this(context, shouldFindIncapable, null, null);
    }

    public GetCapableNodesOperation(@NonNull final Context context, final boolean shouldFindIncapable, final OperationOnStartListener<String> onStartListener, final OperationOnCompleteListener<String, List<Node>> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);
        this.shouldFindIncapableNodes = shouldFindIncapable;
    }

    /**
     * Blocks on the connection and on each query, so this must not run on the main thread. Returns
     * null when the capability is null or blank, the context is gone, the connection fails, or the
     * query finds nothing.
     */
    @Override
    protected List<Node> doWork(final String capability) throws Exception {
        // Save response here.
        List<Node> response = null;

        Log.e(GetCapableNodesOperation.class.getSimpleName(), "Executing primary VerifyCapabilityOperation functionality...");

        // Retrieve context.
        final Context context = this.getContext();

        // Validate incoming parameters.
        if ((capability == null) || "".equals(capability.trim()) || (context == null)) {
            Log.d(GetCapableNodesOperation.class.getSimpleName(), "Failed to run VerifyCapabilityOperation with Capability [" + (capability == null ? "null" : capability) + "] and context [" + (context != null ? context.toString() : "null") + "]; aborting.");
        } else {
            Log.e(GetCapableNodesOperation.class.getSimpleName(), "Attempting to connect to Google Message API...");

            // Attempt to connect to Google's client API.
            final GoogleApiClient apiClient = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();

            // Connect to Google API; if connection fails, abort.
            final ConnectionResult connectionResult = apiClient.blockingConnect();
            // When the connection fails, no query is made and the response stays null.
            if (!connectionResult.isSuccess()) {
                Log.d(GetCapableNodesOperation.class.getSimpleName(), "Failed to connect to Google Message API; aborting.");
            } else {
                Log.e(GetCapableNodesOperation.class.getSimpleName(), "Successfully started VerifyCapabilityOperation for Capability [" + capability + "]");

                // The finally block disconnects the client whether the lookup returns normally or
                // throws.
                try {
                    // Find nodes with or without this capabilty, depending on `shouldFindIncapableNodes`.
                    if (this.shouldFindIncapableNodes) {
                        // Note: We are checking for devices WITHOUT the capability defined by 'capability'.
                        response = this.getNodesWithoutCapability(apiClient, capability);
                    } else {
                        // Note: We are checking for devices WITH the capability defined by 'capability'.
                        response = this.getNodesWithCapability(apiClient, capability);
                    }

                    // Log the result.
                    Log.e(GetCapableNodesOperation.class.getSimpleName(), "Capability [" + capability + "] had [" + (response != null ? response.size() : "null") + "] nodes.");
                } finally {
                    // Disconnect from Google API before returning.
                    apiClient.disconnect();
                }
            }
        }

        // Return the response value.
        return response;
    }

    /**
     * Returns all {@link Node} objects that contain the Android wear API Capability defined as
     * `capability`.
     *
     * @param apiClient
     * @param capability
     * @return A list of {@link Node}s; or Null.
     */
    protected List<Node> getNodesWithCapability(@NonNull final GoogleApiClient apiClient, @NonNull final String capability) {

        // Query for all nodes that list this as a capability.
        final PendingResult<CapabilityApi.GetCapabilityResult> pendingResult = Wearable.CapabilityApi.getCapability(apiClient, capability, 0);
        // await() blocks the calling thread until the capability query completes.
        final CapabilityApi.GetCapabilityResult result = pendingResult.await();

        // Validate the query.
        if (result.getStatus().isSuccess()) {

            // Unpack the data.
            final CapabilityInfo info = result.getCapability();
            // The set is copied into a new list so callers get a List. An empty or null set yields
            // null, not an empty list.
            final Set<Node> setNodes = info.getNodes();

            // Ensure that there is data and that the response has populated nodes.
            if ((setNodes != null) && (setNodes.size() > 0)) {

                // Create a list from the set.
                final List<Node> listNodes = new ArrayList<Node>(setNodes.size());
                listNodes.addAll(setNodes);

                return listNodes;
            }
        }

        // If none was found, then return null.
        return null;
    }

    /**
     * Returns a list of all {@link Node} objects that are connected and DO NOT have the Android wear
     * API Capability defined as `capabiltiy`.
     *
     * @param apiClient
     * @param capabiltiy
     * @return A list of {@link Node}s; or Null.
     */
    protected List<Node> getNodesWithoutCapability(@NonNull final GoogleApiClient apiClient, @NonNull final String capabiltiy) {
        // Perform a query for all connected nodes.
        final PendingResult<NodeApi.GetConnectedNodesResult> pendingResult = Wearable.NodeApi.getConnectedNodes(apiClient);
        // Null is returned when the connected-nodes query fails or no nodes are connected, and in
        // that case the capability query never runs.
        final NodeApi.GetConnectedNodesResult result = pendingResult.await();

        // Check the query for success.
        if (result.getStatus().isSuccess()) {

            // Save all returned nodes here.
            final List<Node> allConnectedNodes = result.getNodes();

            // Validate that there are nodes returned.
            if ((allConnectedNodes != null) && (allConnectedNodes.size() > 0)) {

                // Start by seeing which nodes DO have this capabilty.
                final List<Node> nodesThatSupportCapability = this.getNodesWithCapability(apiClient, capabiltiy);

                // Create a list to hold all capless nodes.
                final List<Node> incapableNodes = new ArrayList<Node>();

                // Get all nodes that do NOT have this capability.
                if ((nodesThatSupportCapability != null) && (nodesThatSupportCapability.size() > 0)) {
                    // Example: connected nodes A, B, C with capable nodes B gives [A, C].
                    // Membership uses contains, so it depends on Node.equals matching across the
                    // two queries. If every connected node is capable, the result is an empty
                    // list, not null.
                    for (final Node node : allConnectedNodes) {
                        // If this is not on the list of supported connections, then add it to our return list.
                        if (!nodesThatSupportCapability.contains(node)) {
                            // Store this Node in the list of capless nodes.
                            incapableNodes.add(node);
                        }
                    }

                    return incapableNodes;

                } else {
                    // This means that no nodes DO have the specified capability; which means that
                    // they are all capless.
                    incapableNodes.addAll(allConnectedNodes);

                    // Reached whenever the capable lookup returned null, which also covers a
                    // failed capability query. All connected nodes are then reported as lacking
                    // the capability.
                    return incapableNodes;
                }
            }
        }

        // If this call isn't successful, or there are no remote nodes, then return null as a fail state.
        return null;
    }
}
