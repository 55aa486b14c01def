/*
 * When a collection sync finishes successfully, asks the cycler service to start cycling the
 * collection. Its superclass receives the static CollectionShuffleBanner.syncHolder, which
 * syncRandomFace fills before starting the sync.
 */
package com.ralvevan.facerrel.ui.views.shuffle;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.ralvevan.facerrel.sync.local.cycler.CyclerService;

import unnamed.ApiClient;
import unnamed.SyncCallback;
import unnamed.TaskResult;

public final class CollectionSyncCallback extends SyncCallback {

    private final CollectionShuffleBanner banner;

    public CollectionSyncCallback(final CollectionShuffleBanner banner, final ApiClient api) {
        super(CollectionShuffleBanner.syncHolder, api);
        this.banner = banner;
    }

    @Override
    public final void onResult(TaskResult call, Object value) {
        Boolean result = (Boolean) value;
        super.onResult(call, result);

        //Get the active calling context
        Activity context = this.getActivity();

        // Unlike the other callbacks, this one does not check a cycle ID; the ID is read from the
        // banner's collection below.
        if (result && context != null) {

            //Send an intent to the CyclerService to start cycling the collection.
            Intent intent = new Intent(context, CyclerService.class);
            intent.setAction("CyclerService.ActionStartCyclingCollectionWatchfaces");
            // Reads the title of the banner's current collection at result time, so the collection
            // set on the banner at that moment is the one that gets cycled.
            intent.putExtra("CycleIDExtra", this.banner.collection.getTitle());
            KotlinUtil.safeStartService(context, intent);
            Log.w("CollectionShuffleBanner", "Sent Start Cycling intent for collection [" + this.banner.collection.getTitle() + "].");
        }
    }
}
