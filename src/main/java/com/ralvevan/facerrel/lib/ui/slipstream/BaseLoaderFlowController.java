package com.ralvevan.facerrel.lib.ui.slipstream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineFlowTarget;

/**
 * An abstract implementation of BaseFlowController that uses a LoaderCallbacks interface for data
 * population.
 */
public abstract class BaseLoaderFlowController<T> extends BaseFlowController<T> implements LoaderManager.LoaderCallbacks<T> {

    // Host loaderManager
    private LoaderManager loaderManager;

    /**
     * Set the LoaderManager to use as a provider and Loader.LoaderCallbacks to use as a target.
     *
     * @param loaderManager The LoaderManager to set.
     */
    public void setLoaderManager(@NonNull LoaderManager loaderManager) {
        // Must be set before start() or restart(); without it they only log a warning and no
        // loader runs.
        this.loaderManager = loaderManager;
    }

    /**
     * Retrieve the attached loader manager, if any.
     *
     * @return The LoaderManager to retrieve.
     */
    @Nullable
    protected LoaderManager getLoaderManager() {
        // Null until setLoaderManager is called; DataFlowHostFragment sets it in
        // reinitializeFlowControl.
        return this.loaderManager;
    }

    /**
     * Initialize the associated Loader and broadcast this to our target.
     */
    @Override
    public void start() {
        // Retrieve the loader ID from the implementing subclass
        final int id = this.getLoaderID();

        // The global LoaderManager will automatically manage store the loader based on ID, rendering
        // the need to try to restart it unnecessary.
        final LoaderManager loaderManager = this.getLoaderManager();
        if (loaderManager != null) {
            // initLoader reuses an existing loader with this ID and its last result instead of
            // loading again; restart() forces a fresh load.
            loaderManager.initLoader(id, null, this);
            Log.i(BaseLoaderFlowController.class.getSimpleName(), " :: DATA FLOW HOST STARTED LOADER FOR ID [" + id + "]");
        } else {
            // The done flag is still cleared below, so with no manager the target keeps showing as
            // loading.
            Log.w(BaseLoaderFlowController.class.getSimpleName(),
                    "Attempted to start a LoaderFlowController without passing a LoaderManager; no data will be loaded.");
        }

        // Set default to false
        this.setDoneLoading(false);

        // Call through to the super method
        super.start();
    }

    /**
     * Restart the flow of data controlled by this object. This differs from {@code start} in that it
     * restarts the Loader this flow controller manages instead of reusing it.
     */
    @Override
    public void restart() {
        // Retrieve the loader ID from the implementing subclass
        final int id = this.getLoaderID();
        // Unlike start(), this discards any existing loader with the ID and loads anew.
        Log.d(BaseLoaderFlowController.class.getSimpleName(),
                "Attempting to restart Loader [" + id + "] for DataFlowController [" + BaseLoaderFlowController.class.getSimpleName() + "]");

        // Restart the Loader.
        final LoaderManager loaderManager = this.getLoaderManager();
        if (loaderManager != null) {
            // restartLoader drops the previous loader's data, and onLoadFinished fires again with
            // the new result.
            loaderManager.restartLoader(id, null, this);
            Log.i(DataFlowHostFragment.class.getSimpleName(), " :: DATA FLOW HOST RESTARTED LOADER FOR ID [" + id + "]");
        } else {
            Log.w(BaseLoaderFlowController.class.getSimpleName(),
                    "Attempted to restart a LoaderFlowController without passing a LoaderManager; no data will be loaded.");
        }

        // Set default to false
        this.setDoneLoading(false);

        // Call through to the super method
        super.restart();
    }

    /**
     * Pause the flow of Channel data.
     */
    @Override
    public void stop() {
        // Set default to true
        this.setDoneLoading(true);

        // Call through to the super method
        super.stop();
    }

    /**
     * Called when the Loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<T> loader) {
        // Don't do anything
    }

    /**
     * Finalize the stream loader, set to a finished state, and broadcast changes to the stream.
     */
    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        // Set default to true
        this.setDoneLoading(true);

        // Deliver the loaded data to the target
        this.deliverContent(data);

        // If the target has custom callbacks to finish, then finish them
        final DataFlowTarget<T> target = this.getTarget();
        // onLoadComplete gets isDoneLoading(), which a subclass may still report as false even
        // though the flag was just set true.
        if ((target != null) && (target instanceof StreamlineFlowTarget)) {
            ((StreamlineFlowTarget) target).onLoadComplete(this.isDoneLoading());
        }
    }

    /**
     * Return the integer used to represent this Loader in the active LoaderManager.
     *
     * @return Integer loader ID.
     */
    abstract public int getLoaderID();

}
