/*
 * Adapts the fragment's ping-failure handling to a Runnable, so running it calls onPingFailed on
 * the held fragment.
 */
package unnamed;

public final class PingFailRunnable implements Runnable {
    public final WatchPingFragment fragment;

    public PingFailRunnable(WatchPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.onPingFailed();
    }
}
