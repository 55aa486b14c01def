package com.ralvevan.facerrel.sync;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevan.facerrel.lib.sync.operations.task.OperationTask;

import java.util.Objects;

import org.koin.java.KoinJavaComponent;

import unnamed.ActivityTracker;
import unnamed.WatchfaceItem;
import unnamed.LegacyWatchfaceFetcher;
import unnamed.AnalyticsTracker;
import unnamed.ContainerBannerPresenter;
import unnamed.DevicePlatform;
import unnamed.DeviceRepositoryBase;
import unnamed.WatchfaceSender;

/**
 * An IntentService subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class WatchfaceSyncService extends IntentService {

    public WatchfaceSyncService() {
        // IntentService uses this name for its worker thread.
        super("WatchfaceSynceService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Objects.toString(intent);

        // Get the id of the watchface to sync
        String watchfaceId = intent.getStringExtra("WatchfaceId");
        // Without a "WatchfaceId" extra, nothing is fetched or broadcast.
        if (watchfaceId != null) {
            // Create fetcher and perform fetch
            LegacyWatchfaceFetcher fetcher = new LegacyWatchfaceFetcher(null, null);
            new OperationTask<String, WatchfaceItem>(fetcher) {
                @Override
                public final void onPostExecute(WatchfaceItem fetched) {
                    super.onPostExecute(fetched);

                    // Load the watchface resources and hand them to the selected watch (the
                    // platform's send: a fresh fetch of the face file from the server).
                    DevicePlatform platform = KoinJavaComponent.<DeviceRepositoryBase>get(DeviceRepositoryBase.class)
                            .getWatchDevice().getDevicePlatform();
                    // Resources are loaded by the requested ID, not by the fetched item's ID.
                    WatchfaceSender.send(WatchfaceSyncService.this, watchfaceId, platform);
                    ActivityTracker.getInstance().record(WatchfaceSyncService.this, watchfaceId);

                    AnalyticsTracker analytics = AnalyticsTracker.getInstance(WatchfaceSyncService.this);
                    analytics.setUserProperty("currentWatchfaceId", fetched.getId());
                    analytics.setUserProperty("currentWatchfaceTitle", fetched.getTitle());

                    // Now, send off the synced watchface notification
                    Intent broadcastSynced = new Intent("ShowSnackbarAction");
                    // Receivers identify this snackbar by its id (MainActivity's synced banner) and
                    // the watchface ID extra.
                    broadcastSynced.putExtra("SnackbarIDExtra", ContainerBannerPresenter.ID);
                    broadcastSynced.putExtra("watchfaceID", fetched.getId());
                    WatchfaceSyncService.this.sendBroadcast(broadcastSynced);
                }
            }.execute(watchfaceId);
        }
    }

}
