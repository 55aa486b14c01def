/*
 * Deregisters one listener from an observer registry when run as a task.
 */
package unnamed;

import java.util.Objects;

/**
 * Removes a listener from the owner's listeners.
 */
public final class ListenerRemover implements Runnable {

    public final ObserverRegistry owner;
    public final ObserverRegistry.Entry job;
    public final AutoExposure.ListenableValue listener;

    public ListenerRemover(ObserverRegistry owner, ObserverRegistry.Entry job, AutoExposure.ListenableValue listener) {
        this.owner = owner;
        this.job = job;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ObserverRegistry owner = this.owner;

        Objects.toString(this.job);
        // Only the stored listener is removed from the owner's listeners; the job entry is held
        // but not removed here.
        owner.listeners.remove(this.listener);
    }
}
