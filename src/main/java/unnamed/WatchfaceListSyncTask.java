/*
 * Refreshes the locally pinned list of watch faces on a background thread. Under a shared lock it
 * calls the "searchWatchfaces" cloud function with an empty query for the captured platform,
 * replaces the "AllWatchfaces" pin group with the result, then closes the disk cache and deletes
 * its directory. doInBackground returns TRUE only when both the fetch and the pin succeed. A
 * ParseException from either of those, or any other Exception, yields FALSE. A failed unpin or
 * cache clear is only logged and does not change the result.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.ralvevan.facerrel.sync.RemoteSyncService;
import com.jakewharton.disklrucache.DiskLruCache;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.io.FilesKt;

import org.koin.java.KoinJavaComponent;

public class WatchfaceListSyncTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Used only to build the DiskCacheManager whose cache is cleared after a successful pin.
     */
    public final RemoteSyncService syncService;
    /**
     * Sent as the "platform" parameter of the cloud search.
     */
    public final String apiFilter;

    /**
     * Resolves DeviceRepositoryBase through Koin here, so construction fails if the container
     * cannot supply it.
     */
    public WatchfaceListSyncTask(RemoteSyncService remoteSyncService) {
        this.syncService = remoteSyncService;
        ArrayList arrayList = new ArrayList();
        arrayList.add("active");
        arrayList.add("live");
        arrayList.add("featured");
        arrayList.add("unlockable");
        if (new FacerEnvironmentDataSource(remoteSyncService).getEnvironment().getPreLiveContentEnabled()) {
            arrayList.add("pre-live");
        }
        // The API filter is read once, at construction: the platform of the set-up watch. Later
        // changes do not affect this task.
        this.apiFilter = KoinJavaComponent.<DeviceRepositoryBase>get(DeviceRepositoryBase.class)
                .getWatchDevice().getDevicePlatform().convertToApiCompatibleString();
    }

    @Override // android.os.AsyncTask
    public final Boolean doInBackground(Void... voidArr) {
        Boolean bool;
        // Takes the sync lock. release is called on a normal return and again before any
        // Throwable propagates.
        WatchfaceSyncs.allWatchfacesSync.acquire();
        try {
            try {
                ArrayList arrayList = new ArrayList();
                // Leaving this block early means the sync failed and bool is FALSE.
                sync:
                {
                    try {
                        // A failed fetch aborts before anything is unpinned, so the previously
                        // pinned list stays in place.
                        // Every face that the store lists for the platform (an empty search).
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("query", "");
                        params.put("platform", this.apiFilter);
                        // A result that is not a Collection, or is null, throws from the cast or
                        // from addAll. The outer catch turns that into FALSE.
                        arrayList.addAll((Collection) ParseCloud.callFunction("searchWatchfaces", params));
                    } catch (ParseException e4) {
                        Log.w(WatchfaceListSyncTask.class.getSimpleName(), "Encountered a ParseException while attempting to get fresh Watchface list data; aborting, list may show stale results.", e4);
                        bool = Boolean.FALSE;
                        break sync;
                    }
                    arrayList.size();
                    try {
                        // A failed unpin does not stop the sync, so the old pinned objects may
                        // remain beside the new ones.
                        ParseObject.unpinAll("AllWatchfaces");
                    } catch (ParseException e) {
                        Log.w(getClass().getSimpleName(), "Encountered a ParseException while attempting to delete old Watchface list data; continuing, list may show copyToDraft results.", e);
                    }
                    try {
                        // By this point the old entries have already been unpinned, so returning
                        // FALSE here can leave the group empty.
                        ParseObject.pinAll("AllWatchfaces", arrayList);
                    } catch (ParseException e3) {
                        Log.w(getClass().getSimpleName(), "Encountered a ParseException while attempting to save new Watchface list data; aborting, list might be empty.", e3);
                        bool = Boolean.FALSE;
                        break sync;
                    }
                    // The cache is closed before its directory is deleted, so no open entry files
                    // remain during deletion. An IOException is logged, and the task still returns
                    // TRUE.
                    DiskLruCache diskCache = new DiskCacheManager(this.syncService).getDiskCache();
                    if (diskCache != null) {
                        try {
                            diskCache.close();
                            FilesKt.deleteRecursively(diskCache.getDirectory());
                        } catch (IOException e2) {
                            Log.w(DiskCacheManager.class.getSimpleName(), "Encountered an unexpected IOException while attempting to clear the cache; aborting, the cache may contain stale entries.", e2);
                        }
                    }
                    bool = Boolean.TRUE;
                }
            } catch (Exception e5) {
                Log.e(MyWatchfacesSyncTask.class.getSimpleName(), "Encountered an Exception during execution; aborting.", e5);
                bool = Boolean.FALSE;
            }
        } catch (Throwable th) {
            WatchfaceSyncs.allWatchfacesSync.release();
            throw th;
        }
        WatchfaceSyncs.allWatchfacesSync.release();
        return bool;
    }
}
