/*
 * Data Layer stand-in (see DataLayerHub): Wearable.getNodeClient's connected nodes are the hub's
 * paired devices, whose companion app is the Wear OS app, whose part the hub plays.
 */
package datalayer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(className = "com.google.android.gms.wearable.internal.zzhb", isInAndroidSdk = false)
public class ShadowNodeClient {
    @Implementation
    protected Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(DataLayerHub.connectedNodes());
    }

    /** The Wear OS app for a paired node; empty for another (RemoteActivityHelper reads it as not connected). */
    @Implementation
    protected Task<String> getCompanionPackageForNode(String nodeId) {
        boolean paired = DataLayerHub.connectedNodes().stream().anyMatch(node -> node.getId().equals(nodeId));
        return Tasks.forResult(paired ? RemoteActivityHelper.DEFAULT_PACKAGE : "");
    }
}
