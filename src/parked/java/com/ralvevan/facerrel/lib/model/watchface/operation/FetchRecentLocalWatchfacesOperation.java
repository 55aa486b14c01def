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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Fetches meta-files for the most recently modified watchfaces on disk, newest first, with the
 * selected watchface ahead of them.
 */
public class FetchRecentLocalWatchfacesOperation extends ContextBoundOperation<Void, List<Watchface>> {

    /**
     * Maximum number of IDs to look up, the selected ID included. Fewer watchfaces come back when
     * some meta-files are missing.
     */
    private final int limit;

    public FetchRecentLocalWatchfacesOperation(@NonNull Context context, int limit) {
        this(context, limit, null, null);
    }

    public FetchRecentLocalWatchfacesOperation(@NonNull Context context,
                                               int limit,
                                               OperationOnStartListener<Void> onStartListener,
                                               OperationOnCompleteListener<Void, List<Watchface>> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);

        this.limit = limit;
    }

    @Override
    protected List<Watchface> doWork(Void input) throws Exception {
        Context context = getContext();
        List<Watchface> result = null;

        // Ensure valid Context.
        if (context != null) {
            // Create a generic list of watchface IDs.
            List<String> watchfaceIDs = new ArrayList<>();

            // List all watchfaces currently on disk.
            FilesystemManager fs = FilesystemManager.create(context);
            List<File> wflist = fs.fetchWatchfaceFileList(context, true);
            List<File> lwflist = fs.fetchLegacyFileList(context, true);
            List<File> owflist = fs.fetchOldFileList(context, true);

            // Add files to a map sorted by last-modified timestamp.
            ConcurrentSkipListMap<Long, String> wfmap = new ConcurrentSkipListMap<>();

            // Cycle through each watchface file.
            if (wflist != null && !wflist.isEmpty()) {
                for (File file : wflist) {
                    // Removes every ".face" in the name, not only a trailing one, so "a.face"
                    // becomes "a".
                    String watchfaceID = file.getName().replace(".face", "");
                    long lastModified = file.lastModified();
                    while (wfmap.containsKey(lastModified)) {
                        lastModified++;
                    }
                    wfmap.put(lastModified, watchfaceID);
                }
            }

            // Cycle through each legacy file and prevent a key collision.
            if (lwflist != null && !lwflist.isEmpty()) {
                for (File file : lwflist) {
                    String watchfaceID = file.getName();
                    long lastModifiedUnique = file.lastModified();
                    // Timestamps are map keys, so a clash is moved forward one millisecond at a
                    // time: two legacy files both at 5000 ms are stored at 5000 and 5001.
                    while (wfmap.containsKey(lastModifiedUnique)) {
                        lastModifiedUnique++;
                    }
                    wfmap.put(lastModifiedUnique, watchfaceID);
                }
            }

            // Cycle through each old file and prevent a key collision.
            if (owflist != null && !owflist.isEmpty()) {
                for (File file : owflist) {
                    String watchfaceID = file.getName();
                    long lastModifiedUnique = file.lastModified();
                    while (wfmap.containsKey(lastModifiedUnique)) {
                        lastModifiedUnique++;
                    }
                    wfmap.put(lastModifiedUnique, watchfaceID);
                }
            }

            // Continue if the map of available watchfaces is populated.
            if (!wfmap.isEmpty()) {
                // Fetch the currently-selected watchface ID, and add it to the list.
                StringPreferenceState currentWatchfaceState = new StringPreferenceState(context, FetchAllLocalWatchfacesOperation.PREF_SELECTED_WATCHFACE);
                String currentWatchfaceID = currentWatchfaceState.get();
                int count = 0;
                if (currentWatchfaceID != null) {
                    // The selected ID goes first even if no file for it was found, and it counts
                    // toward the limit.
                    watchfaceIDs.add(0, currentWatchfaceID);
                    count++;
                }

                // Cycle through the descending keySet until the list limit is reached, or the
                // map is exhausted.
                for (Long i : wfmap.descendingKeySet()) {
                    if (count < limit) {
                        // Identify a suitable ID and add it to the list.
                        String watchfaceID = wfmap.get(i);
                        if (!watchfaceIDs.contains(watchfaceID)) {
                            watchfaceIDs.add(watchfaceID);
                            count++;
                        }
                    } else {
                        break;
                    }
                }

                // Abort if the list of IDs is invalid.
                if (watchfaceIDs.isEmpty()) {
                    // Reached when the limit is zero or less and nothing is selected; the result
                    // then stays null.
                    return result;
                }

                // Instantiate a FileWatchfaceCache instance and iterate across the list of IDs.
                // Add a corresponding Watchface to the result for each ID.
                FileWatchfaceCache watchfaceCache = FileWatchfaceCache.getInstance(context);
                result = new ArrayList<>();
                for (String id : watchfaceIDs) {
                    Watchface wf = watchfaceCache.fetchWatchfaceMeta(id);
                    if (wf != null) {
                        result.add(wf);
                    }
                }
                Log.d(FetchRecentLocalWatchfacesOperation.class.getSimpleName(), "Fetched [" + result.size() + "] watchfaces from disk.");
            }
        }
        return result;
    }
}
