package com.ralvevan.facerrel.lib.ui.slipstream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineFlowTarget;

/**
 * An abstract implementation of DataFlowController providing baseline functionality.
 */
public abstract class BaseFlowController<T> implements DataFlowController<T> {

    // Associated target, if any
    private DataFlowTarget<T> target;

    // Flag indicating whether the controller has finished loading data
    private boolean isDoneLoading;

    /**
     * Get the current target, if any.
     *
     * @return Current target.
     */
    @Nullable
    public synchronized DataFlowTarget<T> getTarget() {
        // Synchronized with setTarget so a target set on one thread is seen by callbacks running
        // on another.
        return this.target;
    }

    /**
     * Set the target to be bound to.
     *
     * @param target Target to bind to the DataController.
     */
    @Override
    public synchronized void setTarget(@NonNull DataFlowTarget<T> target) {
        // Replaces any earlier target, which then gets no further calls from this controller.
        this.target = target;
    }

    /**
     * Perform controller-specific initializations before starting the flow of data.
     */
    @Override
    public void onCreate() {
    }

    /**
     * Initialize the flow of Program data.
     */
    @Override
    public void start() {
        // Initialize inner state
        this.updateSpinnerState();

        // Alert stream targets
        final DataFlowTarget<T> target = this.getTarget();
        // Only StreamlineFlowTarget targets get lifecycle notifications; a plain DataFlowTarget
        // sees only bindData and spinner state.
        if (target != null) {
            if (target instanceof StreamlineFlowTarget) {
                ((StreamlineFlowTarget) target).onLoadStarted();
            }
        }
    }

    /**
     * Suspend the flow of Channel data.
     */
    @Override
    public void stop() {
        // Set appropriate loading state
        this.updateSpinnerState();
    }

    /**
     * Restart the flow of data controlled by this object.
     */
    @Override
    public void restart() {
        // Set appropriate loading state
        this.updateSpinnerState();

        // Alert stream targets
        final DataFlowTarget<T> target = this.getTarget();
        if (target != null) {
            if (target instanceof StreamlineFlowTarget) {
                ((StreamlineFlowTarget) target).onLoadRestarted();
            }
        }
    }

    /**
     * Stop the flow of Program data, and free up any associated resources.
     */
    @Override
    public void onDestroy() {
        // Call the normal shutdown process
        this.stop();

        // Call a big shutdown if the target has facility for it
        final DataFlowTarget<T> target = this.getTarget();
        // Runs after stop() so the spinner state is already set when the target is shut down.
        if (target != null) {
            if (target instanceof StreamlineFlowTarget) {
                ((StreamlineFlowTarget) target).shutdown();
            }
        }
    }

    /**
     * Deliver new data to the attached data flow target.
     *
     * @param data Data to deliver.
     */
    @Override
    public void deliverContent(T data) {
        // Transfer data to the Controller's target if one is set
        final DataFlowTarget<T> target = this.getTarget();
        // With no target the data is dropped, not kept, so a target set later sees only the next
        // delivery.
        if (target != null) {
            target.bindData(data);
        }

        // Update the target's loading state as necessary
        this.updateSpinnerState();
    }

    /**
     * Update the appropriate loading state for the attached target view (if any).
     */
    @Override
    public void updateSpinnerState() {
        // Goes through the overridable isDoneLoading() so subclasses can add their own conditions,
        // as SyncBoundLoaderFlowController does.
        final DataFlowTarget<T> target = this.getTarget();
        if (target != null) {
            target.setSpinnerState(this.isDoneLoading());
        }
    }

    /**
     * Check if the controller has finished loading data.
     */
    protected synchronized boolean isDoneLoading() {
        // Starts false until a subclass calls setDoneLoading.
        return this.isDoneLoading;
    }

    /**
     * Set whether the controller has finished loading data.
     */
    protected synchronized void setDoneLoading(boolean loading) {
        // The argument is the done state: true means loading has finished.
        this.isDoneLoading = loading;
    }
}
