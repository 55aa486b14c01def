package com.ralvevan.facerrel.lib.ui.slipstream.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView;

/**
 * Minimal abstract implementation of DataFlowPageHolder.
 */
public abstract class BasePageHolder<T> implements DataFlowPageHolder<T> {


    // Reference to the currently-bound view
    private BaseTargetView<T> targetView;

    // Immutable ID to identify this content with
    private final String id;

    // Immutable title
    private final String title;

    // Reference to the current context
    private final Context context;

    /**
     * Constructor.
     *
     * @param context The current context.
     */
    public BasePageHolder(@NonNull final Context context, @NonNull final String id, final String title) {
        // Kept for lazy view creation in getDataFlowTarget, which may run before createView.
        this.context = context;
        this.id = id;
        this.title = title;
    }

    /**
     * The ID is the page key DataFlowPagerAdapter returns and matches in getItemPosition and
     * isViewFromObject, so it should be unique within one adapter.
     */
    @Override
    public String getID() {
        return this.id;
    }

    /**
     * Retrieve the title of the page content.
     *
     * @return The String title of the page.
     */
    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Retrieve the bound data flow target, creating it if necessary.
     *
     * @return The data flow target for this page.
     */
    @Override
    public DataFlowTarget<T> getDataFlowTarget() {
        // Create the view if not done yet
        if (this.targetView == null) {
            // Whichever of this and createView runs first creates the only view; target and page
            // view are always the same object.
            this.targetView = this.instantiateTargetView(this.context);
        }

        return this.targetView;
    }

    /**
     * Create a new view for this page. Should not attach the view to anything.
     *
     * @param context Context to use for inflation (etc).
     * @return A new View for the contents of this page.
     */
    @Override
    public View createView(@NonNull final Context context) {
        // Create the view if not done yet
        if (this.targetView == null) {
            // The given context is used only when no view exists yet; a later call with another
            // context returns the first view.
            this.targetView = this.instantiateTargetView(context);
        }

        return this.targetView;
    }

    /**
     * Return the View that represents this page. Differs from createView() in that calling this
     * method again after previously allocating the page view for a different ViewGroup should return
     * the same target view.
     *
     * @return View used as the currentPage for this PageHolder.
     */
    @Override
    public View getView() {
        // Null until getDataFlowTarget or createView has run.
        return this.targetView;
    }

    /**
     * Construct a new BaseTargetView instance.
     *
     * @param context The active Context.
     * @return An implementation of BaseTargetView.
     */
    protected abstract BaseTargetView<T> instantiateTargetView(@NonNull final Context context);

}
