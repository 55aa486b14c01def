package com.ralvevan.facerrel.lib.ui.slipstream;

/**
 * Design contract for reusable objects that can manage the flow of data from a host source to a
 * target data presenter (e.g. an implementation of {@link DataFlowController} might manage the
 * flow of data to an implementation of {@link DataFlowTarget} that updates the UI).
 */
public interface DataFlowController<T> {

    /**
     * Set the target to be bound to.
     *
     * @param dataFlowTarget Target to bind to the DataController.
     */
    void setTarget(DataFlowTarget<T> dataFlowTarget);

    /**
     * Perform controller-specific initializations before starting the flow of data.
     */
    void onCreate();

    /**
     * Initialize the flow of Program data.
     */
    void start();

    /**
     * Pause the flow of Program data.
     */
    void stop();

    /**
     * Restart the flow of data managed by this object.
     */
    void restart();

    /**
     * Stop the flow of Program data, and free up any associated resources.
     */
    void onDestroy();

    /**
     * Deliver new data to the attached data flow target.
     *
     * @param data Data to deliver.
     */
    void deliverContent(T data);

    /**
     * Update the appropriate loading state for the attached target view (if any).
     */
    void updateSpinnerState();

}
