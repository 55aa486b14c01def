package com.ralvevan.facerrel.sync;

import android.app.IntentService;
import android.content.Intent;

import java.util.Objects;

import unnamed.ActivityTracker;
import unnamed.WatchfaceItem;
import unnamed.ResourceLoadOptions;
import unnamed.LegacyWatchfaceFetcher;
import unnamed.AccountManager;
import unnamed.Analytics2;
import unnamed.SnackbarIds;
import unnamed.WatchfaceFetchTask;
import unnamed.ResourceLoadTask;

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
            new WatchfaceFetchTask(fetcher) {
                @Override
                public final void onPostExecute(WatchfaceItem fetched) {
                    super.onPostExecute(fetched);

                    // Load the watchface resources
                    ResourceLoadOptions options = new ResourceLoadOptions();
                    // Forces a fresh load and caches the result.
                    options.refresh = true;
                    options.shouldCache = true;
                    String currentUserId = AccountManager.INSTANCE.getCurrentUserId();
                    // True only when a signed-in user owns the fetched watchface. A null user ID
                    // gives false.
                    boolean ownWatchfaces = (currentUserId != null && currentUserId.equals(fetched.getOwnerId()));
                    // Resources are loaded by the requested ID, not by the fetched item's ID.
                    ResourceLoadTask.create(WatchfaceSyncService.this, ownWatchfaces, options).execute(watchfaceId);
                    ActivityTracker.getInstance().record(WatchfaceSyncService.this, watchfaceId);

                    Analytics2 analytics = Analytics2.of(WatchfaceSyncService.this);
                    analytics.put("currentWatchfaceId", fetched.getId());
                    analytics.put("currentWatchfaceTitle", fetched.getId());

                    // Now, send off the synced watchface notification
                    Intent broadcastSynced = new Intent("ShowSnackbarAction");
                    // Receivers identify this snackbar by SnackbarIds.WATCHFACE_SYNCED and the
                    // watchface ID extra.
                    broadcastSynced.putExtra("SnackbarIDExtra", SnackbarIds.WATCHFACE_SYNCED);
                    broadcastSynced.putExtra("watchfaceID", fetched.getId());
                    WatchfaceSyncService.this.sendBroadcast(broadcastSynced);
                }
            }.execute(watchfaceId);
        }
    }

}
