/*
 * Runnable that replaces owner.current with the updater's result and posts a PendingCallback
 * carrying the new value to the owner's dispatcher.
 */
package unnamed;

public final class ApplyAndDispatch implements Runnable {
    public final PendingCallbackOwner owner;
    public final ValueMapper updater;

    public ApplyAndDispatch(PendingCallbackOwner owner, ValueMapper updater) {
        this.owner = owner;
        this.updater = updater;
    }

    @Override
    public final void run() {
        // The state is updated even when the post below is skipped because the dispatcher thread
        // has ended.
        Object updated = this.owner.current = this.updater.apply(this.owner.current);
        PendingCallback callback = new PendingCallback(this.owner, updated);

        {
            Dispatcher worker = this.owner.dispatcher;

            // Only post while the dispatcher's thread is still running.
            if (!worker.getHandler().getThread().isAlive()) {
                return;
            }

            worker.post(callback);
        }
    }
}
