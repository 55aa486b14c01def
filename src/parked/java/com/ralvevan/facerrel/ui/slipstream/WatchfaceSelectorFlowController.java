package com.ralvevan.facerrel.ui.slipstream;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.util.Log;

import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.model.watchface.operation.FetchRecentLocalWatchfacesOperation;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.operations.loader.OperationLoader;
import com.ralvevan.facerrel.lib.ui.slipstream.BaseLoaderFlowController;
import com.ralvevan.facerrel.lib.utils.LoaderIndexer;

import java.util.List;

/**
 * The Loader management component behind a Watchface-choosing experience.
 */
public class WatchfaceSelectorFlowController extends BaseLoaderFlowController<List<Watchface>> {

    /**
     * Unique ID that's used by this FlowController's Loader implementation.
     */
    public static final int LOADER_ID = LoaderIndexer.getNextID();

    /**
     * Constants.
     */
    public static final int LIMIT = 10;
    /**
     * Picker limit for users whose PRO_STATE preference is true.
     */
    public static final int LIMIT_PRO = 20;

    /**
     * A reference to this FlowController's Context.
     */
    private final Context context;

    /**
     * Constructor.
     *
     * @param context A Context reference to use when loading Watchfaces.
     */
    public WatchfaceSelectorFlowController(@NonNull final Context context){
        super();

        // Initialize the Context
        this.context = context;
    }

    /*
     * Base implementation.
     */
    @Override
    public int getLoaderID() {
        // The ID is assigned once at class load from LoaderIndexer and shared by all instances.
        return LOADER_ID;
    }
    @Override
    public void onCreate() {
        // No implementation necessary
    }
    @Override
    public void onDestroy() {
        // No implementation necessary
    }
    @Override
    public Loader<List<Watchface>> onCreateLoader(final int id, final Bundle bundle) {
        // The default limit applies unless the pro preference is set.
        int limit = LIMIT;

        // If the user has upgraded, use a larger limit
        BooleanPreferenceState proState = new BooleanPreferenceState(context, "PRO_STATE");
        Boolean isPro = proState.get();
        // get() can return null when the preference has never been stored, and null counts as not
        // pro.
        if (isPro != null && isPro){
            limit = LIMIT_PRO;
            Log.i(getClass().getSimpleName(), "User is premium, limit is: " + limit);
        }
        // The limit logged here does not yet include the extra one added below.
        Log.i(getClass().getSimpleName(), "Loading " + limit + " faces in picker");

        // Fetch one more than the limit
        limit += 1;

        // Create a new FetchRecentLocalWatchfacesOperation and an OperationLoader that leverages it
        FetchRecentLocalWatchfacesOperation fetchOperation = new FetchRecentLocalWatchfacesOperation(this.context, limit);
        // The operation receives limit + 1: 11 faces by default, 21 for pro users.
        return new OperationLoader<>(this.context, fetchOperation, null);
    }
}
