/*
 * Fetches a WatchfaceData for a watchface ID through the WatchfaceDataFactory INSTANCE singleton,
 * using the context captured at construction. The public constructor passes no listeners, while
 * the protected one forwards start and complete listeners to BaseOperation and keeps the context
 * in a final field.
 */
package com.ralvevan.facerrel.lib.model.watchface.data.operation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.WatchfaceData;
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;
import com.ralvevan.facerrel.lib.utils.async.WatchfaceDataFactory;

/**
 * Operation that handles fetching {@link WatchfaceData} through {@link WatchfaceDataFactory}.
 */
public class FetchWatchfaceDataOperation extends BaseOperation<String, WatchfaceData> {

    private final Context context;

    /**
     * Constructor.
     * @param context Context
     */
    public FetchWatchfaceDataOperation(@NonNull Context context) {
        // Passes null for both listeners, so only the protected constructor can attach them.
        this(context, null, null);
    }

    /**
     * Constructor.
     * @param context Context
     */
    protected FetchWatchfaceDataOperation(
            @NonNull Context context,
            OperationOnStartListener<String> startListener,
            OperationOnCompleteListener<String, WatchfaceData> completeListener) {
        super(startListener, completeListener);
        this.context = context;
    }

    @Override
    protected WatchfaceData doWork(String watchfaceID) throws Exception {
        // Only null is screened out here, so an empty ID is handed to the factory as is.
        if(watchfaceID != null) {
            // Exceptions from the factory are not caught here; the throws clause on doWork lets
            // them reach BaseOperation.
            return WatchfaceDataFactory.INSTANCE.fetchWatchfaceData(context, watchfaceID);
        }
        return null;
    }

}
