/*
 * When a designs sync finishes successfully, asks the cycler service to start cycling the
 * signed-in user's designs. Its superclass receives the static MyDesignsShuffleBanner.syncHolder,
 * the holder that syncRandomFace fills before starting the sync.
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

public final class MyDesignsSyncCallback extends SyncCallback {

    private final MyDesignsShuffleBanner banner;

    public MyDesignsSyncCallback(final MyDesignsShuffleBanner banner, final ApiClient api) {
        super(MyDesignsShuffleBanner.syncHolder, api);
        this.banner = banner;
    }

    @Override
    public final void onResult(TaskResult call, Object value) {
        Boolean result = (Boolean) value;
        super.onResult(call, result);

        //Get the active calling context
        Activity context = this.getActivity();
        // Taken from the current account at result time, with the ":designs" suffix; it is null
        // when signed out, which skips the intent.
        String collectionId = this.banner.getCycleID();

        if (result && context != null && collectionId != null) {

            //Send an intent to the CyclerService to start cycling the designs.
            Intent intent = new Intent(context, CyclerService.class);
            intent.setAction(" CyclerService.ActionStartCyclingDesignsWatchfaces");
            // The service receives the suffixed cycle ID, not the raw user ID that was used for
            // the sync.
            intent.putExtra("CycleIDExtra", collectionId);
            KotlinUtil.safeStartService(context, intent);
            Log.w("MyDesignsShuffleBanner", "Sent Start Cycling intent for designs [" + collectionId + "].");
        }
    }
}
