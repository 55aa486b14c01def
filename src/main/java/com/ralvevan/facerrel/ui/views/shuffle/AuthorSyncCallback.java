/*
 * When an author sync finishes successfully, asks the cycler service to start cycling that
 * author's faces. It hands the static AuthorShuffleBanner.syncHolder to its superclass, the same
 * object syncRandomFace fills before starting the sync, and keeps the banner so it can read the
 * cycle ID.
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

public final class AuthorSyncCallback extends SyncCallback {

    private final AuthorShuffleBanner banner;

    public AuthorSyncCallback(final AuthorShuffleBanner banner, final ApiClient api) {
        super(AuthorShuffleBanner.syncHolder, api);
        this.banner = banner;
    }

    @Override
    public final void onResult(TaskResult call, Object value) {
        Boolean result = (Boolean) value;
        super.onResult(call, result);

        //Get the active calling context
        Activity context = this.getActivity();
        // Read at result time, so it reflects the banner's current author ID with the ":author"
        // suffix; a null ID skips the intent.
        String collectionId = this.banner.getCycleID();

        if (result && context != null && collectionId != null) {

            //Send an intent to the CyclerService to start cycling the author's faces.
            Intent intent = new Intent(context, CyclerService.class);
            intent.setAction("CyclerService.ActionStartCyclingAuthorWatchfaces");
            // The service receives the suffixed cycle ID, not the raw author ID that was used for
            // the sync.
            intent.putExtra("CycleIDExtra", collectionId);
            KotlinUtil.safeStartService(context, intent);
            Log.w("AuthorShuffleBanner", "Sent Start Cycling intent for collection [" + collectionId + "].");
        }
    }
}
