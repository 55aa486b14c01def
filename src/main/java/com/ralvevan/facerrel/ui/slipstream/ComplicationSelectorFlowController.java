package com.ralvevan.facerrel.ui.slipstream;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.loader.content.Loader;

import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.op.GetComplicationListOperation;
import com.ralvevan.facerrel.lib.sync.operations.loader.OperationLoader;
import com.ralvevan.facerrel.lib.ui.slipstream.BaseLoaderFlowController;
import com.ralvevan.facerrel.lib.utils.LoaderIndexer;

import java.util.List;

/**
 * FlowController that loads the list of available Complications.
 */
public class ComplicationSelectorFlowController extends BaseLoaderFlowController<List<Complication>> {

    /**
     * Unique ID that's used by this FlowController's Loader implementation.
     */
    public static final int LOADER_ID = LoaderIndexer.getNextID();

    /**
     * A reference to this FlowController's Context.
     */
    private final Context context;

    /**
     * Constructor.
     *
     * @param context A Context reference to use when loading Complications.
     */
    public ComplicationSelectorFlowController(@NonNull final Context context) {
        // The Context is kept for as long as this controller lives and is used for every loader it
        // creates.
        super();

        // Initialize the Context
        this.context = context;
    }

    /*
     * Base implementation.
     */
    @Override
    public int getLoaderID() {
        // LOADER_ID is taken from LoaderIndexer once, when the class loads. Every instance in the
        // process therefore returns the same ID.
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
    public Loader<List<Complication>> onCreateLoader(final int id, final Bundle args) {
        // Ignores id and args and always returns a new loader over the complication list
        // operation.
        return new OperationLoader<>(this.context, new GetComplicationListOperation(), null);
    }
}
