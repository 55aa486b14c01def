package com.ralvevan.facerrel.lib.model.watchface.operation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.file.FilesystemManager;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This operation fetches the meta-file for all {@link Watchface}s
 * instantiated on disk.
 */
public class FetchAllLocalWatchfacesOperation extends ContextBoundOperation<Void, List<Watchface>> {

    /**
     * Preference key holding the ID of the selected watchface; FetchRecentLocalWatchfacesOperation
     * reads the same key.
     */
    public static final String PREF_SELECTED_WATCHFACE = "selected_watchface";

    public FetchAllLocalWatchfacesOperation(@NonNull Context context,
                                            OperationOnStartListener<Void> onStartListener,
                                            OperationOnCompleteListener<Void, List<Watchface>> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);
    }

    @Override
    protected List<Watchface> doWork(Void input) throws Exception {
        Context context = getContext();
        List<Watchface> result = null;

        // Abort if the context is invalid.
        if (context != null) {
            // Create a generic list of watchface IDs.
            List<String> watchfaceIDs = new ArrayList<>();

            // Fetch the new file watchfaces.
            List<String> newIDs;
            FilesystemManager fs = FilesystemManager.create(context);
            // New-format IDs are gathered first, so they stay ahead of legacy IDs. The contains
            // check drops an ID seen in either list.
            if ((newIDs = fs.fetchFileWatchfaceList(context, true)) != null) {
                for (String id : newIDs) {
                    if (!watchfaceIDs.contains(id)) {
                        watchfaceIDs.add(id);
                    }
                }
            }

            // Fetch the legacy watchfaces.
            List<String> legacyIDs;
            if ((legacyIDs = fs.fetchLegacyWatchfaceList(context, true)) != null) {
                for (String id : legacyIDs) {
                    if (!watchfaceIDs.contains(id)) {
                        watchfaceIDs.add(id);
                    }
                }
            }

            // Fetch the old watchfaces, while ignoring the results.
            fs.fetchOldWatchfaceList(context, true);

            // Abort if the ID list is invalid.
            if (watchfaceIDs.isEmpty()) {
                // Returns null, not an empty list, when no IDs are found on disk.
                return result;
            }

            // Iterate across the list of IDs and attempt to fetch a Watchface meta-file for each ID.
            FileWatchfaceCache cache = FileWatchfaceCache.getInstance(context);
            // From here the result is a list, which may be empty if no ID yields a meta-file. IDs
            // without a meta-file are skipped.
            result = new ArrayList<>();
            for (String id : watchfaceIDs) {
                Watchface wf = cache.fetchWatchfaceMeta(id);
                if (wf != null) {
                    result.add(wf);
                }
            }

            // Re-order the list so that the currently-selected watchface comes first.
            StringPreferenceState selectedWatchfaceState = new StringPreferenceState(context, PREF_SELECTED_WATCHFACE);
            String selectedID = selectedWatchfaceState.get();
            // If the selected ID is not among the fetched watchfaces, the order stays as found.
            // Moving the one match leaves the other entries in their relative order.
            if (selectedID != null) {
                // Iterate across the watchface list to identify the currently-selected watchface.
                for (int i = 0; i < result.size(); i++) {
                    Watchface wf = result.get(i);
                    if (selectedID.equals(wf.getID())) {
                        result.remove(i);
                        result.add(0, wf);
                        break;
                    }
                }
            }
            Log.d(FetchAllLocalWatchfacesOperation.class.getSimpleName(), "Fetched [" + result.size() + "] watchfaces from disk.");
        }

        return result;
    }
}
