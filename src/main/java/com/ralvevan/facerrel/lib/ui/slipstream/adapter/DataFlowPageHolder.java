package com.ralvevan.facerrel.lib.ui.slipstream.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;

/**
 * Interface to abstract the implementation of PagerAdapter away from the logic of a particular set
 * of pages. This can provide implementations for dynamic adapters that can be modified after
 * construction.
 */
public interface DataFlowPageHolder<T> {


    /**
     * Retrieve the ID of the page content.
     *
     * @return The String ID of the page.
     */
    String getID();

    /**
     * Retrieve the title of the page content.
     *
     * @return The String title of the page.
     */
    String getTitle();

    /**
     * Retrieve the bound data flow target, if any.
     *
     * @return The data flow target for this page, or null if a target has not been bound.
     */
    DataFlowTarget<T> getDataFlowTarget();

    /**
     * Create a new view for this page. Should not attach the view to anything.
     *
     * @param context Context to use for inflation (etc).
     * @return A new View for the contents of this page.
     */
    View createView(@NonNull final Context context);

    /**
     * Return the View that represents this page. Differs from createView() in that calling this
     * method again after previously allocating the page view for a different ViewGroup should return
     * the same target view.
     *
     * @return View used as the currentPage for this PageHolder.
     */
    View getView();

}
