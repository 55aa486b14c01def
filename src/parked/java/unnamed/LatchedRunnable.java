/*
 * Runs a pI task and then counts down a shared latch. Because the countdown sits in a finally
 * block, a thread waiting on the latch is released even when the task throws.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchedRunnable implements Runnable {
    public final pI task;
    public final CountDownLatch latch;

    public LatchedRunnable(pI task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void run() {
        pI task = this.task;
        CountDownLatch latch = this.latch;
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }
}
