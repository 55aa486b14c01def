/*
 * Runnable that removes one WorkItem from a WorkTracker's items.
 */
package unnamed;

public final class RemoveFromSetRunnable implements Runnable {
    public final WorkTracker owner;
    public final WorkItem item;

    public RemoveFromSetRunnable(WorkTracker workTracker, WorkItem workItem) {
        owner = workTracker;
        item = workItem;
    }

    @Override
    public final void run() {
        WorkTracker workTracker = owner;
        WorkItem pendingItem = item;
        // The lock is taken on the items collection itself so that the removal is serialized with
        // other code synchronizing on it.
        synchronized (workTracker.items) {
            workTracker.items.remove(pendingItem);
        }
    }
}
