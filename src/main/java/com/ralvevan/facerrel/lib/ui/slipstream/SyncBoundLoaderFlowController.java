package com.ralvevan.facerrel.lib.ui.slipstream;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevan.facerrel.lib.sync.SyncBarrier;

/**
 * A type of BaseLoaderFlowController whose loading state is also bound to a related SyncBarrier
 * until the barrier has finished synchronizing all of its participants.
 */
public abstract class SyncBoundLoaderFlowController<T> extends BaseLoaderFlowController<T>
        implements SyncBarrier.Listener {

    // A reference to the active Activity
    protected final Activity activity;

    // A reference to the attached SyncBarrier
    protected final SyncBarrier barrier;

    /**
     * Constructor.
     */
    public SyncBoundLoaderFlowController(@NonNull final Activity activity) {
        // Retain activity lifecycle
        this.activity = activity;

        // Retain Sync Barrier
        this.barrier = getSyncBarrier();
        // getSyncBarrier runs during construction; a null barrier means the loading state depends
        // on the loader alone.
        if (this.barrier != null) {
            this.barrier.registerListener(this);
        }
    }

    /**
     * Properly shutdown the controller when necessary.
     */
    @Override
    public void onDestroy() {
        // Unregister listener
        if (this.barrier != null) {
            // Unregistered so the barrier stops calling back into a controller the host has
            // discarded.
            this.barrier.unregisterListener(this);
        }
    }

    /**
     * Update the loading state when synchronization restarts.
     */
    @Override
    public void onBarrierReset() {
        // Update spinner state
        if (this.activity != null) {
            // Posted to the UI thread so the target view is touched only there, whatever thread
            // the barrier calls from.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SyncBoundLoaderFlowController.this.updateSpinnerState();
                }
            });
        }
    }

    /**
     * Update the loading state when synchronization is finished.
     */
    @Override
    public void onBarrierReleased() {
        // Update spinner state
        if (this.activity != null) {
            // The spinner clears only if the loader has also finished, per isDoneLoading().
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SyncBoundLoaderFlowController.this.updateSpinnerState();
                }
            });
        }
    }

    /**
     * Check whether the Controller has finished loading.
     *
     * @return True if the controller is done loading, otherwise false.
     */
    @Override
    protected boolean isDoneLoading() {
        // We are done loading if we aren't tied to a barrier, or the barrier says it's finished
        // AND the parent class is finished to the same degree
        boolean isDone = super.isDoneLoading();
        if (this.barrier != null) {
            // Both must be done: loader finished (true) while the barrier is still loading gives
            // true & false = false, so the spinner stays.
            isDone &= !barrier.isLoading();
        }

        // Return whether loading is finished
        return isDone;
    }

    /**
     * Retrieve the sync barrier to use.
     *
     * @return The SyncBarrier to use, or null if no SyncBarrier is necessary for this controller
     */
    @Nullable
    abstract protected SyncBarrier getSyncBarrier();

}
