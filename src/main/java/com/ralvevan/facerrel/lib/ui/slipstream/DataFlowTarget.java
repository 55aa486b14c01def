package com.ralvevan.facerrel.lib.ui.slipstream;

/**
 * Design contract for reusable views that can embed their own presentation logic.
 */
public interface DataFlowTarget<T> {

    /**
     * Set internal content based on the provided data object.
     */
    void bindData(T data);

    /**
     * Set the appropriate loading state for the view.
     *
     * @param isDoneLoading True if the view is done loading its content, otherwise false.
     */
    void setSpinnerState(boolean isDoneLoading);

}
