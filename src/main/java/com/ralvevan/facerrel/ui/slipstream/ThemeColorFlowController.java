package com.ralvevan.facerrel.ui.slipstream;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.loader.content.Loader;

import com.ralvevan.facerrel.lib.ui.slipstream.BaseLoaderFlowController;
import com.ralvevan.facerrel.theme.loader.ThemeColorAlternativesLoader;

import java.util.List;

/**
 * A FlowController that fetches theme / color alternatives for the Watchface signified by the ID
 * passed into this Controller's ctor.
 */
public class ThemeColorFlowController extends BaseLoaderFlowController<List<Integer>> {

    /**
     * The Context and Watchface ID that will be used by this FlowController's Loader(s).
     */
    private final Context context;
    private final String watchfaceID;

    /**
     * Constructor.
     *
     * @param context A reference to this FlowController's Context.
     * @param watchfaceID The ID to use when identifying the Watchface for which alternative theme
     * colors should be returned.
     */
    public ThemeColorFlowController(@NonNull final Context context,
            final String watchfaceID) {
        super();

        // Initialize internal elements
        this.context = context;
        // watchfaceID is not checked here. It reaches the loader as given, null included.
        this.watchfaceID = watchfaceID;
    }

    /*
     * BaseLoaderFlowController overrides / method implementations.
     */
    @Override
    public int getLoaderID() {
        // Uses the loader class's own ID rather than one from LoaderIndexer, so every instance of
        // this controller shares it.
        return ThemeColorAlternativesLoader.LOADER_ID;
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
    public Loader<List<Integer>> onCreateLoader(final int id, final Bundle bundle) {
        Loader<List<Integer>> loader = null;
        // Only the ID returned by getLoaderID produces a loader. Any other id yields null.
        if (ThemeColorAlternativesLoader.LOADER_ID == id) {
            loader = new ThemeColorAlternativesLoader(this.context, this.watchfaceID);
        }

        return loader;
    }
}
