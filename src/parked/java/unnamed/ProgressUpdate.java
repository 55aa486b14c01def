/*
 * Captures an index, position and duration so that a later run reports them through onProgress to
 * the listener the holder has at run time, not at construction.
 */
package unnamed;

public final class ProgressUpdate implements Runnable {
    public final ProgressListenerHolder owner;
    public final int index;
    public final long position,duration;

    public ProgressUpdate(ProgressListenerHolder holder, int index, long position, long duration) {
        this.owner = holder;
        this.index = index;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        owner.listener.onProgress(index, position, duration);
    }
}
