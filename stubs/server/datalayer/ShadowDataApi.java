/*
 * Data Layer stand-in (see DataLayerHub): Wearable.DataApi puts data items through the hub and
 * opens their assets from it.
 */
package datalayer;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every method ignores the client and returns an already completed result, while the library sends
 * each call through the client and completes it later.
 */
@Implements(className = "com.google.android.gms.wearable.internal.zzcv", isInAndroidSdk = false)
public class ShadowDataApi {
    @Implementation
    protected PendingResult<DataApi.DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        boolean put = DataLayerHub.putDataItem(request);
        return PendingResults.immediatePendingResult(new DataApi.DataItemResult() {
            @Override
            public DataItem getDataItem() {
                // Null here, while the library gives the item that was stored.
                return null;
            }

            @Override
            public Status getStatus() {
                return put ? DataLayerHub.OK : new Status(4000);
            }
        });
    }

    /** A data listener that is also a node's listener service already hears every item through the hub. */
    @Implementation
    protected PendingResult<Status> addListener(GoogleApiClient client, DataApi.DataListener listener) {
        // Registers nothing here, while the library passes later data events to the listener.
        return PendingResults.immediatePendingResult(DataLayerHub.OK);
    }

    @Implementation
    protected PendingResult<DataApi.DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri) {
        // Deletes nothing and reports zero deleted, while the library deletes the matching items.
        return PendingResults.immediatePendingResult(new DataApi.DeleteDataItemsResult() {
            @Override
            public int getNumDeleted() {
                return 0;
            }

            @Override
            public Status getStatus() {
                return DataLayerHub.OK;
            }
        });
    }

    @Implementation
    protected PendingResult<DataApi.GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
        byte[] bytes = DataLayerHub.assetBytes(asset);
        return PendingResults.immediatePendingResult(new DataApi.GetFdForAssetResult() {
            @Override
            public ParcelFileDescriptor getFd() {
                try {
                    return bytes != null ? DataLayerHub.openAsset(bytes) : null;
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public InputStream getInputStream() {
                return bytes != null ? new ByteArrayInputStream(bytes) : null;
            }

            @Override
            public Status getStatus() {
                return bytes != null ? DataLayerHub.OK : new Status(4005);
            }

            @Override
            public void release() {
            }
        });
    }
}
