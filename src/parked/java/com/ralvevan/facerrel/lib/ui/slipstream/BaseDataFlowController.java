package com.ralvevan.facerrel.lib.ui.slipstream;

import android.support.v4.content.Loader;

/**
 * A convenience implementation of DataFlowController that handles basic data flow.
 */
public abstract class BaseDataFlowController<T> implements DataFlowController<T> {

    /**
     * This field is only accessed under this object's lock, through setTarget and getTarget. It
     * stays null until a target is set.
     */
    private DataFlowTarget<T> target;

    @Override
    public synchronized void setTarget(DataFlowTarget<T> target) {
        this.target = target;
    }

    /**
     * @return the associated DataFlowTarget.
     */
    protected synchronized DataFlowTarget<T> getTarget() {
        return target;
    }

    /**
     * This does nothing when no target is set.
     */
    @Override
    public void updateSpinnerState() {

        // Retrieve the associated target.
        DataFlowTarget<T> target = this.getTarget();

        // Update 'isDoneLoading()' state of target, if possible.
        if (target != null) {
            target.setSpinnerState(this.isDoneLoading());
        }
    }

    /**
     * @return true when loading is either paused or has completed successfully.
     */
    protected boolean isDoneLoading() {
        // The base class has no loading state of its own, so it always reports done. Subclasses
        // narrow this.
        return true;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {

        // Retrieve the associated target.
        DataFlowTarget<T> target = this.getTarget();

        // Push the data to the target, if possible. (This will cause the prev. instance of 'data' to
        // be replaced with the new one).
        if (target != null) {
            // The target is read once into a local, so a concurrent setTarget cannot swap it
            // between the null check and this call.
            target.bindData(data);
        }

        // Update the target's spinner.
        this.updateSpinnerState();
    }


    /**
     * Nothing is unbound on reset, so the target keeps the last data it was given.
     */
    @Override
    public void onLoaderReset(Loader<T> loader) {

    }
}
