/*
 * Data Layer stand-in (see DataLayerHub): Wearable.MessageApi hands each message to the hub.
 */
package datalayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every method ignores the client and returns an already completed result.
 */
@Implements(className = "com.google.android.gms.wearable.internal.zzgd", isInAndroidSdk = false)
public class ShadowMessageApi {
    @Implementation
    protected PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                                     String path, byte[] data) {
        int requestId = DataLayerHub.sendMessage(nodeId, path, data);
        return PendingResults.immediatePendingResult(new MessageApi.SendMessageResult() {
            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public Status getStatus() {
                return requestId != -1 ? DataLayerHub.OK : new Status(4000);
            }
        });
    }

    /**
     * A live listener on the client: accepted (messages reach the apps through their listener
     * services here, see DataLayerHub).
     */
    @Implementation
    protected PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
        // Registers nothing here, while the library passes incoming messages to the listener.
        return PendingResults.immediatePendingResult(DataLayerHub.OK);
    }

    @Implementation
    protected PendingResult<Status> removeListener(GoogleApiClient client, MessageApi.MessageListener listener) {
        return PendingResults.immediatePendingResult(DataLayerHub.OK);
    }
}
