/*
 * Writes a DataMap to connected wearable nodes through the Wearable data layer and reports the
 * outcome as a Boolean. sendPayload builds a GoogleApiClient for the Wearable API and stops unless
 * client.m() passes G1. It then requires at least one connected node and deletes the existing data
 * item at the wear URI for payloadPath. Finally it copies the map into a new put request and waits
 * for the result. Every step blocks on await, and PendingResult.await must not run on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.zzcz;

import java.util.List;
import java.util.Set;

public final class PayloadSyncTask extends ContextTask {
    public final String payloadPath;

    @Override
    public final Object sendPayload(Object obj) {
        DataMap dataMap = (DataMap) obj;
        Context context = this.context;
        boolean success = true;
        String tag = PayloadSyncTask.class.getSimpleName();
        String path = this.payloadPath;
        // A null or blank path, or a missing context, skips the data layer and ends in the final
        // FALSE. A null map returns FALSE only after those checks pass.
        if (path != null && !"".equals(path.trim()) && context != null) {
            if (dataMap == null) {
                return Boolean.FALSE;
            }
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.a(Wearable.d);
            zabe client = builder.b();
            if (!client.m().G1()) {
                return Boolean.FALSE;
            }
            try {
                NodeApi.GetConnectedNodesResult getConnectedNodesResult = (NodeApi.GetConnectedNodesResult) Wearable.c.a(client).await();
                List<Node> list = getConnectedNodesResult.s();
                // A null node list counts as zero, so null and empty both log a warning and return
                // FALSE.
                if ((list != null ? getConnectedNodesResult.s().size() : 0) == 0) {
                    Log.w(tag, "SendDataTask failed; no nodes were available to receive data.");
                    return Boolean.FALSE;
                }
                // For example, the payloadPath "/theme" gives the URI wear:/theme, since no
                // authority is set.
                Uri uri = new Uri.Builder().scheme("wear").path(path).build();
                zzcz dataApi = Wearable.a;
                // Remove the previous payload before writing the new one
                DataApi.DeleteDataItemsResult deleteDataItemsResult = (DataApi.DeleteDataItemsResult) dataApi.a(client, uri).await();
                // A failed delete is only logged, and the new payload is still written.
                if (!deleteDataItemsResult.getStatus().F1()) {
                    Log.w(tag, "SyncDataTask failed to delete old payload with failure code [" + deleteDataItemsResult.getStatus().a + "] and message [" + deleteDataItemsResult.getStatus().b + "]");
                }
                PutDataMapRequest putDataMapRequest = PutDataMapRequest.b(path);
                DataMap requestMap = putDataMapRequest.b;
                // Entries are copied key by key into the request's own map; the caller's DataMap
                // is only read.
                for (String key : (Set<String>) dataMap.a.keySet()) {
                    requestMap.a.put(key, dataMap.a.get(key));
                }
                PutDataRequest putDataRequest = putDataMapRequest.a();
                putDataRequest.d = 0L;
                DataApi.DataItemResult dataItemResult = (DataApi.DataItemResult) dataApi.b(client, putDataRequest).await();
                if (!dataItemResult.getStatus().F1()) {
                    Log.w(tag, "SyncDataTask failed to send payload with failure code [" + dataItemResult.getStatus().a + "] and message [" + dataItemResult.getStatus().b + "]");
                    // Only the put's status decides the result, so TRUE is still possible after a
                    // failed delete.
                    success = false;
                }
                return Boolean.valueOf(success);
            } finally {
                client.disconnect();
            }
        }
        if (context != null) {
            context.toString();
        }
        return Boolean.FALSE;
    }

    /**
     * A null or blank payloadPath makes every sendPayload call return FALSE.
     */
    public PayloadSyncTask(@NonNull Context context, String payloadPath) {
        super(context, null, null);
        this.payloadPath = payloadPath;
    }
}
