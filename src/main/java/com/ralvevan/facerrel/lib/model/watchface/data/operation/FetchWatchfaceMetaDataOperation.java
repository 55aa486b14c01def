/*
 * Looks up a watchface's metadata as a FileWatchface by ID through the FileWatchfaceCache
 * singleton, using the stored context. Its doWork returns null for a null or empty ID without
 * touching the cache, and otherwise returns whatever fetchWatchfaceMeta gives. The context lives
 * in a field here because the parent BaseOperation takes only the listeners.
 */
package com.ralvevan.facerrel.lib.model.watchface.data.operation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchface;
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

/**
 * Operation that handles fetching {@link FileWatchface} from {@link FileWatchfaceCache}.
 */
public class FetchWatchfaceMetaDataOperation extends BaseOperation<String, FileWatchface> {

    private static final String TAG = FetchWatchfaceMetaDataOperation.class.getSimpleName();

    /**
     * Passed to FileWatchfaceCache.getInstance on every run of doWork.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context Context
     */
    public FetchWatchfaceMetaDataOperation(@NonNull Context context) {
        this(context, null, null);
        this.context = context;
    }


    /**
     * Constructor.
     *
     * @param context Context
     */
    protected FetchWatchfaceMetaDataOperation(
            @NonNull Context context,
            OperationOnStartListener<String> startListener,
            OperationOnCompleteListener<String, FileWatchface> completeListener) {
        // BaseOperation receives only the two listeners, so the context must be stored in this
        // class.
        super(startListener, completeListener);
        this.context = context;
    }


    @Override
    protected FileWatchface doWork(String watchfaceID) throws Exception {
        // Both null and empty IDs are rejected, but a whitespace-only ID such as " " still reaches
        // the cache.
        if (watchfaceID != null && !watchfaceID.isEmpty()) {
            return FileWatchfaceCache.getInstance(this.context).fetchWatchfaceMeta(watchfaceID);
        } else {
            return null;
        }
    }

}
