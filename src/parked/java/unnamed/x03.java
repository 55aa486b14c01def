/*
 * Delivers one stored value downstream in one of two ways: it pushes the value on the first
 * accepted request, or a fused consumer polls it once. The inherited AtomicInteger holds the
 * state, and poll, request, clear, cancel and isEmpty all read or write it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/* State: 0 = not yet requested, 1 = value emitted or cleared, 2 = cancelled. */
public final class x03<T> extends AtomicInteger implements CombinedListener<T> {
    public final WR0 downstream;
    public final T value;

    @Override // unnamed.CombinedListener
    public final boolean offer(T t) {
        // The single value comes only from the constructor, so pushing values in is rejected.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override // unnamed.CombinedListener
    public final int requestFusion(int mode) {
        // Grants mode 1 only when it is requested.
        return mode & 1;
    }

    public x03(WR0 downstream, Object value) {
        this.downstream = downstream;
        this.value = (T) value;
    }

    @Override
    public final void cancel() {
        lazySet(2);
    }

    @Override // unnamed.CombinedListener
    public final void clear() {
        lazySet(1);
    }

    @Override // unnamed.CombinedListener
    public final boolean isEmpty() {
        // Reports empty once the state leaves 0, that is after the value is taken, cleared or
        // cancelled.
        return get() != 0;
    }

    @Override // unnamed.CombinedListener
    public final T poll() {
        if (get() != 0) {
            return null;
        }
        // Moving the state to 1 makes any later poll return null.
        lazySet(1);
        return this.value;
    }

    @Override
    public final void request(long n) {
        // The compareAndSet from 0 to 1 lets only one request emit, even when several requests
        // arrive. It only runs when SubscriptionValidator.validate accepts n.
        if (SubscriptionValidator.validate(n) && compareAndSet(0, 1)) {
            SubscriptionSink sink = this.downstream;
            sink.emit(this.value);
            // A cancel during emit sets the state to 2, which skips complete.
            if (get() != 2) {
                sink.complete();
            }
        }
    }
}
