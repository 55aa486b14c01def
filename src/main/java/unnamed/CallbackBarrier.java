/*
 * Keeps a set of listeners and notifies all of them either when the barrier is reached or when it
 * is reset. awaitBarrier trips a one-party CyclicBarrier, and the barrier's action calls
 * onBarrierReached on each listener. reset breaks the barrier, then calls onReset on each
 * listener. Both notify loops and addListener and removeListener run under the instance lock, so
 * the list stays the same while it is being walked.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

public final class CallbackBarrier {

    public interface Listener {

        void onBarrierReached();

        void onReset();
    }

    public final String id;
    /**
     * With one party, each await trips the barrier at once and runs this action on the thread that
     * called await.
     */
    public final CyclicBarrier barrier = new CyclicBarrier(1, new Runnable() {
        @Override
        public final void run() {
            // Taking the instance lock stops addListener and removeListener from changing the list
            // during iteration, and it orders this update of released against the one in reset.
            synchronized (CallbackBarrier.this) {
                CallbackBarrier.this.released = false;
                Iterator<Listener> iterator = listeners.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object callback = iterator.next();
                    ((CallbackBarrier.Listener) callback).onBarrierReached();
                }
                CallbackBarrier.this.getClass();
                String barrierId = CallbackBarrier.this.id;
            }
        }
    });
    /**
     * Raw list of Listener objects, guarded by the instance lock. addListener keeps it free of
     * duplicates, and listeners are notified in the order they were added.
     */
    public final ArrayList listeners = new ArrayList();
    public boolean released = false;

    /**
     * Waits at most 1000 ms. Any exception is logged and swallowed, so callers never see it. This
     * includes an exception thrown by a listener's onBarrierReached, because the barrier action
     * runs inside await.
     */
    public final void awaitBarrier() {
        try {
            barrier.await(1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.w(CallbackBarrier.class.getSimpleName(), "Encountered an exception while awaiting barrier; aborting, no callbacks will be triggered.", e);
        }
    }

    /**
     * Duplicates are detected with equals, so registering the same listener twice still gives one
     * callback per event.
     */
    public final void addListener(Listener baseWatchfaceListFragment) {
        synchronized (this) {
            if (!listeners.contains(baseWatchfaceListFragment)) {
                listeners.add(baseWatchfaceListFragment);
            }
        }
    }

    public final void reset() {
        // Reset before taking the instance lock: the barrier action holds the barrier's lock
        // while it waits for the instance lock.
        barrier.reset();
        // released is set before any onReset call, so a listener that reads the public field
        // during its callback sees true.
        synchronized (this) {
            released = true;
            Iterator<Listener> iterator = listeners.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object callback = iterator.next();
                ((CallbackBarrier.Listener) callback).onReset();
            }
        }
    }

    public final void removeListener(Listener baseWatchfaceListFragment) {
        synchronized (this) {
            listeners.remove(baseWatchfaceListFragment);
        }
    }

    public CallbackBarrier() {
        this(null);
    }

    /**
     * A null argument gets a random UUID string instead, so id is never null.
     */
    public CallbackBarrier(final String s) {
        if (s != null) {
            this.id = s;
        } else {
            this.id = UUID.randomUUID().toString();
        }
    }

}
