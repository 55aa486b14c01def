/*
 * Single-value fusable queue whose state is an integer, as the methods show: 4 means disposed, 8
 * means fusion was granted, 16 means a value is waiting, and 32 means it was taken or cleared.
 */
package unnamed;

public final class SingleValueSubscription<T> extends AtomicFusedQueue<T> {
    public final ValueObserver<? super T> subscriber;
    public T value;

    public SingleValueSubscription(ValueObserver<? super T> observer) {
        this.subscriber = observer;
    }

    @Override // unnamed.FusedQueue
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        set(4);
        this.value = null;
    }

    @Override // unnamed.Disposable
    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override // unnamed.FusedQueue
    public final boolean isEmpty() {
        // Any state other than 16 counts as empty, including disposed.
        return get() != 16;
    }

    @Override // unnamed.FusedQueue
    public final T poll() {
        if (get() != 16) {
            return null;
        }
        // The value can be taken only once: it is nulled and the state moves to 32, so a second
        // poll returns null.
        T current = this.value;
        this.value = null;
        lazySet(32);
        return current;
    }

    @Override // unnamed.FusedQueue
    public final int requestFusion(int i) {
        // Mode 2 is granted, and the state becomes 8, only when it is requested.
        if ((i & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }
}
