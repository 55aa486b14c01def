/*
 * Flowable operator that requests everything from upstream and forwards a value downstream only
 * while downstream demand is outstanding; a value arriving with zero demand goes to accept, which
 * does nothing with it. Each subscriber keeps its demand in the AtomicLong it extends, raised by
 * request and lowered by one per forwarded value, and the done flag ensures downstream sees at
 * most one terminal event.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Drops the most recent value if the downstream can't keep up.
 * @param <T> the value type
 */
public final class DropOnBackpressure<T> extends UpstreamFlowable<T, T>
implements Acceptor<T> {

    public final DropOnBackpressure self = this;

    public DropOnBackpressure(FlowableSource source) {
        super(source);
    }

    @Override
    public final void subscribeActual(Subscriber subscriber) {
        // Every subscription gets its own DropSubscriber, and so its own demand count.
        DropSubscriber<T> dropSubscriber = new DropSubscriber<T>(subscriber, self);
        source.subscribe(dropSubscriber);
    }

    @Override
    public final void accept(T t) {
    }

    public static final class DropSubscriber<T> extends AtomicLong
            implements Subscriber<T>, Subscription {

        public final Subscriber downstream;

        public Subscription upstream;

        public boolean done;

        public final DropOnBackpressure parent;

        public DropSubscriber(Subscriber downstream, DropOnBackpressure parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public final void onSubscribe(Subscription s) {
            if (SubscriptionValidator.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Asking upstream for Long.MAX_VALUE means upstream is never throttled; excess
                // values are handled in onNext instead.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }

            // Example: after request(2) the first two values are forwarded and the count falls to
            // 0, so a third goes to accept.
            long c = get();
            if (c != 0L) {
                downstream.onNext(t);
                BackpressureUtils.produced(this, 1L);
            } else {
                try {
                    parent.accept(t);
                } catch (Throwable ex) {
                    // A failure in accept cancels upstream and then reports the error downstream.
                    FatalErrors.rethrowIfFatal(ex);
                    cancel();
                    onError(ex);
                }
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (done) {
                ErrorPlugins.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public final void request(long n) {
            if (SubscriptionValidator.validate(n)) {
                BackpressureUtils.getAndAddCapped(this, n);
            }
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }
    }

}
