package com.ralvevan.facerrel.lib.sync;

import android.content.Context;
import androidx.loader.content.AsyncTaskLoader;
import android.util.Log;

import java.util.Collection;

/**
 * Caches the last delivered result so a restarted loader replays it instead of reloading, unless
 * content was marked changed in the meantime.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    private T cachedData = null;

    public BaseLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        Log.e(BaseLoader.class.getSimpleName(), ""
                + " :: ATTEMPTING TO DELIVER"
                + " RESULTS FOR OBJECT TYPE [" + (data != null ? data.getClass().getSimpleName() : "null") + "] ::");
        // Reference comparison, so redelivering the cached object itself (as onStartLoading does)
        // does not commit a content change.
        if (data != cachedData) {
            // IFF not caching data (e.g. if new data is now being published),
            // notify super class that content changed
            commitContentChanged();
        }
        // cache the results from this load
        cachedData = data;
        if (isStarted()) {
            // IFF started, deliver results
            super.deliverResult(cachedData);
            Log.e(BaseLoader.class.getSimpleName(), ""
                    + " :: DELIVERED RESULTS WITH ["
                    + ((cachedData != null && cachedData instanceof Collection) ? ((Collection) cachedData).size() : "N/A")
                    + "] ITEMS ::");
        } else {
            // IFF NOT started
            Log.e(BaseLoader.class.getSimpleName(), " :: IGNORING RESULT DELIVERY; LOADER NOT STARTED! ::");
        }
    }

    @Override
    protected void onStartLoading() {
        if (cachedData != null) {
            // IFF Loader has cached data, deliver it
            Log.e(BaseLoader.class.getSimpleName(), " :: DELIVERING CACHED RESULT ::");
            deliverResult(cachedData);
        }
        // This runs after the cached delivery, so a pending change still starts a fresh load while
        // the old data is shown.
        if (takeContentChanged() || cachedData == null) {
            // IFF content has changed OR no cached data, start a full load
            Log.e(BaseLoader.class.getSimpleName(), " :: NO CACHED RESULT, FORCING LOAD ::");
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // cancel any in-progress load
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // The load is cancelled before the cache is dropped, so a reset loader holds neither a
        // running load nor old data.
        onStopLoading();
        cachedData = null; // remove and clear any cached data (e.g. for Garbage collection)
        Log.e(BaseLoader.class.getSimpleName(), " :: LOADER CLEARED CACHED DATA ::");
        rollbackContentChanged();
    }

}
