/*
 * Data Layer stand-in (see DataLayerHub): Wearable.NodeApi lists the hub's paired devices.
 */
package datalayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Both methods ignore the client, return an already completed result and always report success,
 * while the library sends each call through the client.
 */
@Implements(className = "com.google.android.gms.wearable.internal.zzgt", isInAndroidSdk = false)
public class ShadowNodeApi {
    @Implementation
    protected PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = DataLayerHub.connectedNodes();
        return PendingResults.immediatePendingResult(new NodeApi.GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return DataLayerHub.OK;
            }
        });
    }

    @Implementation
    protected PendingResult<NodeApi.GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        Node node = DataLayerHub.localNode();
        return PendingResults.immediatePendingResult(new NodeApi.GetLocalNodeResult() {
            @Override
            public Node getNode() {
                return node;
            }

            @Override
            public Status getStatus() {
                return DataLayerHub.OK;
            }
        });
    }
}
