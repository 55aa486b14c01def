/*
 * A Runnable that, when run, forwards one stored event to the event listener held by its owner's
 * enclosing object.
 */
package unnamed;

import android.util.Pair;

public final class PairTaskRunnable implements Runnable {
    public final MediaSourceTracker.ForwardingListener owner;

    public final Pair pair;

    public final EventListener listener;

    public final LoadEventInfo sourceInfo;

    public PairTaskRunnable(MediaSourceTracker.ForwardingListener owner, Pair pair, EventListener listener, LoadEventInfo sourceInfo) {
        this.owner = owner;
        this.pair = pair;
        this.listener = listener;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void run() {
        // Forward the event to the listener of the enclosing tracker
        androidx.media3.exoplayer.source.i source = this.owner.outer.eventListener;
        Pair pair = this.pair;
        // pair.first must be an Integer and pair.second an h.b. Both casts happen when the task
        // runs, so a wrongly typed pair fails here and not when the task is created.
        source.k((Integer)pair.first, (androidx.media3.exoplayer.source.h.b)pair.second, this.listener, this.sourceInfo);
    }
}
