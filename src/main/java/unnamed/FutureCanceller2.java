/*
 * Runnable that, when run, cancels the given future and interrupts its task if it is already
 * running.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class FutureCanceller2 implements Runnable {
    public final ScheduledFuture future;
    public FutureCanceller2(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void run() {
        this.future.cancel(true);
    }
}
