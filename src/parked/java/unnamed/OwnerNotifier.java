/*
 * A Runnable whose run only reaches the outer instance of the registration's listener, so it fails
 * with NullPointerException if any link in that chain is null.
 */
package unnamed;

public final class OwnerNotifier implements Runnable {
    public final ListenerRegistration registration;

    public OwnerNotifier(ListenerRegistration listenerRegistration, CancelSignal cancelSignal) {
        this.registration = listenerRegistration;
    }

    @Override
    public final void run() {
        this.registration.listener.this$0.getClass();
    }
}
