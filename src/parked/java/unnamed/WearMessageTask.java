/*
 * Sends one serialized object as a Wearable message on messagePath to every connected node.
 * Subclasses supply serialize. runInBackground checks its inputs, connects a GoogleApiClient,
 * serializes the object, sends it through sendToNodes, and reduces every outcome to a Boolean.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public abstract class WearMessageTask<T> extends BackgroundTask {
    public final String messagePath;

    public abstract byte[] serialize(T t);

    public WearMessageTask(@NonNull Context context, String str) {
        super(context, null, null);
        this.messagePath = str;
    }

    @Override // unnamed.BackgroundTask
    public final Object runInBackground(Object obj) {
        Context context = this.context;
        String str = this.messagePath;
        // A null or blank path, a null context or a null object each gives FALSE without
        // connecting.
        if (str == null || "".equals(str.trim()) || context == null) {
            if (context != null) {
                context.toString();
            }
            return Boolean.FALSE;
        } else if (obj == null) {
            return Boolean.FALSE;
        } else {
            GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
            try {
                // blockingConnect waits for the connection, so this must run off the main thread;
                // a failed connection gives FALSE.
                if (!client.blockingConnect().isSuccess()) {
                    return Boolean.FALSE;
                }
                obj.toString();
                try {
                    return Boolean.valueOf(sendToNodes(client, serialize((T) obj)));
                } finally {
                    client.disconnect();
                }
            } catch (Exception e) {
                Log.e(WearMessageTask.class.getSimpleName(), "Exception occurred during SendMessageOperation; aborting.", e);
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Returns true only when bArr is not null, at least one node is connected and every send got a
     * request id other than -1. Example: with three nodes where the second send returns -1,
     * allSent drops to 0 and the result is false; zero nodes also give false.
     */
    public final boolean sendToNodes(GoogleApiClient client, byte[] bArr) {
        if (bArr != null) {
            int nodeCount = 0;
            int allSent = 1;
            for (Node node : ((NodeApi.GetConnectedNodesResult) Wearable.NodeApi.getConnectedNodes(client).await()).getNodes()) {
                nodeCount++;
                // Using &= with 0 or 1 keeps allSent at 1 only while every send so far has
                // succeeded; later nodes are still sent to after a failure.
                allSent &= ((MessageApi.SendMessageResult) Wearable.MessageApi.sendMessage(client, node.getId(), this.messagePath, bArr).await()).getRequestId() != -1 ? 1 : 0;
            }
            if (nodeCount > 0 && allSent != 0) {
                return true;
            }
        }
        return false;
    }
}
