/*
 * Tracks one loading cycle and tells registered listeners when it starts and ends. reset() sets
 * the loading flag and calls onBarrierReset on each listener. await() trips the one-party barrier,
 * whose action clears the flag and calls onBarrierReleased. The lock on this object guards both
 * the listener list and the flag, and both callbacks run while that lock is held.
 */
package com.ralvevan.facerrel.lib.sync;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

public class SyncBarrier {

    // Barrier action clears the loading flag and notifies listeners

    private final CyclicBarrier barrier = new CyclicBarrier(1, new Runnable() {
        @Override
        public void run() {
            // The action runs on the thread that called await(); taking the lock here keeps the
            // flag change and listener calls consistent with registerListener, reset and
            // isLoading.
            synchronized (SyncBarrier.this) {
                SyncBarrier.this.isLoading = false;
                for (Listener listener : listeners) {
                    listener.onBarrierReleased();
                }
                Log.e(SyncBarrier.class.getSimpleName(), ""
                        + " ::: BARRIER ["
                        + SyncBarrier.this.getClass().getSimpleName()
                        + "." + SyncBarrier.this.tag
                        + "]"
                        + " WAS RELEASED :::");
            }
        }
    });

    private final List<Listener> listeners = new ArrayList<>();

    // Properties
    private boolean isLoading = false;
    private final String tag;

    public SyncBarrier(String tag) {
        if (tag != null) {
            this.tag = tag;
        } else {
            // Without a tag, a random UUID is used so that log lines can still tell barriers
            // apart.
            this.tag = UUID.randomUUID().toString();
        }
    }

    public SyncBarrier() {
        this(null);
    }

    public synchronized void registerListener(Listener listener) {
        // Duplicate registrations are ignored, so a listener is not notified twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized boolean unregisterListener(Listener listener) {
        return listeners.remove(listener);
    }

    public void reset() {
        barrier.reset();
        synchronized (this) {
            isLoading = true;
            for (Listener listener : listeners) {
                listener.onBarrierReset();
            }
            Log.e(SyncBarrier.class.getSimpleName(), ""
                    + " ::: BARRIER ["
                    + getClass().getSimpleName()
                    + "." + tag
                    + "]"
                    + " WAS RESET :::");
        }
    }

    public void await() {
        try {
            // With one party, this call trips the barrier at once, so the one-second timeout does
            // not elapse in normal use; a failure is only logged.
            barrier.await(1000, TimeUnit.MILLISECONDS);
            Log.e(SyncBarrier.class.getSimpleName(), ""
                    + " ::: BARRIER ["
                    + getClass().getSimpleName()
                    + "." + tag
                    + "]"
                    + " WAS AWAITED SUCCESSFULLY :::");
        } catch (Exception e) {
            Log.w(SyncBarrier.class.getSimpleName(), ""
                    + "Encountered an exception while awaiting barrier; aborting, no callbacks will be triggered.", e);
        }
    }

    public synchronized boolean isLoading() {
        return isLoading;
    }

    public static interface Listener {
        void onBarrierReset();

        void onBarrierReleased();
    }
}
