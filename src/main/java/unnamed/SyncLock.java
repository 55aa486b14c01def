package unnamed;

/**
 * A named lock that lets one sync or load of its kind run at a time ({@link WatchfaceSyncs}).
 * {@link #acquire()} waits until the lock is free; {@link #release()} frees it, and releasing a
 * free lock does nothing, so a task may release on an early exit and again in its finally block.
 */
public final class SyncLock {

    public final String name;
    private boolean held;

    public SyncLock(String name) {
        this.name = name;
    }

    /** Waits until the lock is free and takes it; an interrupt is kept for the caller. */
    public synchronized void acquire() {
        boolean interrupted = false;
        while (held) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        held = true;
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void release() {
        held = false;
        notifyAll();
    }
}
