package com.ralvevan.facerrel.lib.ui.slipstream;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.SyncBarrier;

/**
 * A DataFlowController that receives updates from a SyncBarrier that is regulating
 * access to a set of remote processes.
 */
public abstract class SyncBoundDataFlowController<T> extends BaseDataFlowController<T> implements SyncBarrier.Listener {

    // An internal reference to the given Activity.
    protected final Activity activity;

    // An internal reference to the SyncBarrier associated with this Controller.
    protected final SyncBarrier barrier;

    /**
     * Instantiates a new SyncBoundDataFlowController bound to the provided Activity
     * and manageable by the SyncBarrier returned from getSyncBarrier().
     *
     * @param activity The activity that is contextually associated with this controller.
     */
    public SyncBoundDataFlowController(@NonNull Activity activity) {

        // Set internal reference to the given Activity.
        this.activity = activity;

        // Resolve the SyncBarrier from the subclass.
        this.barrier = getSyncBarrier();

        // Register this object as a listener to the selected barrier.
        if (barrier != null) {
            // getSyncBarrier runs from this constructor, before subclass fields are initialized,
            // so overrides must not depend on them. The barrier keeps this controller registered
            // until onDestroy.
            barrier.registerListener(this);
        }
    }

    /**
     * To be called when the associated Activity is being destroyed.
     */
    @Override
    public void onDestroy() {

        if (this.barrier != null) {
            // This pairs with the registration in the constructor. Because the barrier field is
            // final, the same instance is unregistered.
            this.barrier.unregisterListener(this);
        }
    }

    @Override
    public void onBarrierReset() {

        if (this.activity != null) {
            // Posting to the UI thread means the spinner update does not depend on the thread the
            // barrier calls back on.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Update loader state.
                    SyncBoundDataFlowController.this.updateSpinnerState();
                }
            });
        }
    }

    @Override
    public void onBarrierReleased() {

        if (this.activity != null) {
            // This uses the same UI-thread handoff as onBarrierReset. Both cases recompute the
            // spinner from isDoneLoading rather than assuming a state.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Update loader state.
                    SyncBoundDataFlowController.this.updateSpinnerState();
                }
            });
        }
    }

    @Override
    protected boolean isDoneLoading() {

        // Default to interrogating the superclass.
        boolean isDone = super.isDoneLoading();

        // Check barrier status, if possible.
        if (this.barrier != null) {
            // Loading counts as done only when the superclass says so and the barrier is not
            // loading. Without a barrier, the superclass answer stands.
            isDone &= !this.barrier.isLoading();
        }

        return isDone;
    }

    /**
     * @return the SyncBarrier associated with this controller.
     */
    protected abstract SyncBarrier getSyncBarrier();
}
