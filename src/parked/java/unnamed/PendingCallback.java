/*
 * Runnable that decrements the owner's pendingCount and calls onComplete with the stored argument
 * only when that count becomes exactly zero.
 */
package unnamed;

public final class PendingCallback implements Runnable {

    public final PendingCallbackOwner target;

    public final Object targetArgument;

    public PendingCallback(PendingCallbackOwner target, Object targetArgument) {
        this.target = target;
        this.targetArgument = targetArgument;
    }

    @Override
    public final void run() {
        this.target.pendingCount--;
        if (this.target.pendingCount == 0) {
            this.target.onComplete(this.targetArgument);
        }
    }
}
