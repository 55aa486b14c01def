/*
 * Checks whether any paired Wear node advertises a named capability through the Wearable
 * Capability API. doWork takes the capability name as its payload, validates it and the context,
 * connects a GoogleApiClient with blockingConnect and calls checkCapability. checkCapability
 * awaits the capability lookup and passes the returned nodes to getValidNode. The result is true
 * only when that lookup succeeds and at least one non-null node is found, and the client is
 * disconnected in a finally block after a successful connection.
 */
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
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.util.Set;

/**
 * An Operation to check if a remote paired device has an available GoogleApi Capability.
 */
public class VerifyCapabilityOperation extends ContextBoundOperation<String, Boolean> {
    public VerifyCapabilityOperation(@NonNull Context context) {
        this(context, null, null);
    }

    public VerifyCapabilityOperation(@NonNull Context context,
                                     OperationOnStartListener<String> onStartListener,
                                     OperationOnCompleteListener<String, Boolean> onCompleteListener) {
        super(context,
                onStartListener,
                onCompleteListener);
    }

    /**
     * A null or blank capability such as "  ", a null context, or a failed connection each leave
     * the result false without any query. An exception from checkCapability propagates after the
     * client is disconnected.
     */
    @Override
    protected Boolean doWork(String capability) throws Exception {
        Log.e(VerifyCapabilityOperation.class.getSimpleName(), "Executing primary VerifyCapabilityOperation functionality...");
        boolean result = false;
        final Context context = this.getContext();

        // Confirm successful initialization
        if (capability == null
                || "".equals(capability.trim())
                || context == null) {
            Log.d(VerifyCapabilityOperation.class.getSimpleName(),
                    "Failed to run VerifyCapabilityOperation with Capability ["
                            + ((capability != null) ? capability : "null")
                            + "] and context ["
                            + ((context != null) ? context.toString() : "null")
                            + "]; aborting.");
        }

        // Attempt to connect to Google API; abort if the connection failed
        else {

            Log.e(VerifyCapabilityOperation.class.getSimpleName(),
                    "Attempting to connect to Google Message API...");

            // Connect to the Google API
            final GoogleApiClient apiClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            final ConnectionResult connectionResult = apiClient.blockingConnect();

            // Check for connection errors
            if (!connectionResult.isSuccess()) {
                Log.d(VerifyCapabilityOperation.class.getSimpleName(),
                        "Failed to connect to Google Message API; aborting.");
            }

            // Perform the Sync in a try/finally
            else {
                Log.e(VerifyCapabilityOperation.class.getSimpleName(),
                        "Successfully started VerifyCapabilityOperation for Capability ["
                                + capability
                                + "]");

                try {

                    // Check for capabilities
                    result = checkCapability(apiClient, capability);
                    Log.e(VerifyCapabilityOperation.class.getSimpleName(),
                            "Capability ["
                            + capability
                            + "] was ["
                            + (result ? "available" : "unavailable")
                            + "]");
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
     * Waits on getCapability with FILTER_ALL, which lists every node that advertises the
     * capability rather than only the nodes currently reachable. A failed lookup status returns
     * false instead of throwing.
     */
    protected boolean checkCapability(@NonNull GoogleApiClient apiClient, @NonNull String capability) {
        boolean result = false;

        // Fetch the Capability information from the paired device
        PendingResult<CapabilityApi.GetCapabilityResult> pendingResult
                = Wearable.CapabilityApi.getCapability(apiClient, capability, CapabilityApi.FILTER_ALL);
        CapabilityApi.GetCapabilityResult capabilityResult = pendingResult.await();

        // Validate Capability
        if (capabilityResult.getStatus().isSuccess()) {
            // The CapabilityInfo is read only after a successful status. Its node set goes
            // straight to getValidNode, which tolerates a null set.
            CapabilityInfo info = capabilityResult.getCapability();
            Node node = getValidNode(info.getNodes());
            // True as soon as one non-null node is present. Neither which node it is nor how many
            // nodes advertise the capability changes the answer.
            result = (node != null);
        }
        return result;
    }

    /**
     * Get the first non-null node from a Set of nodes.
     */
    protected Node getValidNode(Set<Node> nodes) {
        // Stays null for a null set, an empty set, or a set whose entries are all null. The size
        // check only skips the loop, since an empty set would leave result null anyway.
        Node result = null;
        if (nodes != null && nodes.size() > 0) {
            for (Node node : nodes) {
                if (node != null) {
                    result = node;
                    break;
                }
            }
        }
        return result;
    }
}
