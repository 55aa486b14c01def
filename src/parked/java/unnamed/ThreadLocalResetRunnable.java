package unnamed;

import java.util.ArrayDeque;

/**
 * Runnable that gives the current thread a fresh queue before executing the delegate.
 */
public final class ThreadLocalResetRunnable implements Runnable {

    public final Runnable delegate;

    public ThreadLocalResetRunnable(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        // Set before the delegate runs, so it never sees a queue left by earlier work on this
        // thread.
        QueueHolder.threadQueue.set(new ArrayDeque());
        this.delegate.run();
    }
}
