package com.ralvevan.facerrel.lib.ui.fragment;

import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowHostFragment;
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;

import java.util.List;

/**
 * An abstract class that should be used as the base-level inheritance hierarchy class for any
 * Fragments that contain some form of List UI.
 *
 * <p>The primary function of this class is to simplify the discovery of and data flow to
 * any Views (nested through any level) that implement the DataFlowTarget<List<T>> interface.</p>
 */
public abstract class AbsListFragment<T> extends DataFlowHostFragment {

    /**
     * The root View maintained by this (concrete) Fragment.
     */
    private View rootView;

    /**
     * A reference to a View that implements the DataFlowTarget<List<T>> interface
     * and is responsible for rendering a list of arbitrary items to the screen.
     *
     * <p>
     *     <strong>Note:</strong> If the View found by getListTargetID() does not implement the
     *     DataFlowTarget interface, or no such View exists, this value will remain Null.
     * </p>
     */
    private DataFlowTarget<List<T>> listTarget;

    /**
     * Methods that must be implemented by this Fragment's concrete subclass. These methods will
     * be used to integrate this Fragment with its inflated Views.
     */
    @LayoutRes
    protected abstract int getLayoutID();

    /**
     * This ID is looked up only inside the layout returned by getLayoutID().
     */
    @IdRes
    protected abstract int getListTargetID();

    /**
     * Called by onCreateView to inflate this AbstractListFragment's Views.
     *
     * <p>
     *     This method is also responsible for discovering any DataFlowTarget<List<T>> instance
     *     described by this Fragment's provided layout.
     * </p>
     */
    protected View inflate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the root view and find our DataFlowTarget:
        View inflatedView = inflater.inflate(getLayoutID(), container, false);

        // Search for our DataFlowTarget<List<T>>:
        synchronized (this) {
            // The result is null if the ID is absent from the layout or its View does not
            // implement DataFlowTarget.
            this.listTarget = this.findListTarget(inflatedView);
        }

        Log.d(AbsListFragment.class.getSimpleName(), "After inflation, listTarget equals [" +
        (this.listTarget != null ? "something" : "null") + "]");

        return inflatedView;
    }

    /**
     * Searches this AbsListFragment's inflated parent View for a View that implements the
     * DataFlowTarget<List<T>> interface (and whose ID corresponds to the specified getListTargetID value).
     *
     * <p>
     *     This method returns the View with that ID if it implements DataFlowTarget,
     *     and a Null reference otherwise.
     * </p>
     */
    @SuppressWarnings("unchecked")
    protected DataFlowTarget<List<T>> findListTarget(@NonNull View rootView) {

        // Locate the specified View by our targetID:
        View target = rootView.findViewById(getListTargetID());
        Log.d(AbsListFragment.class.getSimpleName(), "findViewById() returned [" +
                (target != null ? target.getClass().getSimpleName() : "null") + "]");
        // If a target View was found, attempt to save its cast as a DataFlowTarget<List<T>>:
        if (target != null && target instanceof DataFlowTarget) {
            try {
                // instanceof checks only the raw interface. The List<T> type argument is erased
                // and unchecked, so a mismatch appears only when data is delivered.
                return (DataFlowTarget<List<T>>) target;
            } catch (ClassCastException ex) {
                Log.w(AbsListFragment.class.getSimpleName(), "Encountered an exception while attempting to find an " +
                        "appropriate DataFlowTarget instance; returning null.", ex);
            }
        }

        return null;
    }

    private synchronized void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected synchronized View getRootView() {
       return this.rootView;
    }

    protected DataFlowTarget<List<T>> getListTarget() {
        return this.listTarget;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate our View and save its current state:
        View inflatedView = this.inflate(inflater, container, savedInstanceState);
        // The root view is stored before the superclass runs.
        this.setRootView(inflatedView);

        // Call the superclass' onCreateView:
        super.onCreateView(inflater, container, savedInstanceState);

        // Whatever the superclass returns is ignored; the view inflated here is always the one
        // returned.
        return inflatedView;
    }
}
