/*
 * Emits the elements of an array, in order, to one subscriber under request-based backpressure,
 * then completes. Subscribing picks a conditional subscription when the subscriber can accept or
 * reject items, and a plain one otherwise. Both share a base that tracks the next index, the
 * cancel flag and the outstanding request count; the base can also be polled directly when
 * synchronous fusion is granted. A request that raises the count from zero starts the drain, an
 * unbounded request emits everything at once, and a null element ends the stream with an error.
 */
package unnamed;

public final class ArrayFlowable<T> extends BackpressuredSource<T> {
    public final T[] items;

    public ArrayFlowable(T[] items) {
        this.items = items;
    }

    @Override // unnamed.BackpressuredSource
    public final void subscribeDownstream(DownstreamSubscriber subscriber) {
        boolean z = subscriber instanceof ConditionalDownstream;
        T[] items = this.items;
        if (z) {
            subscriber.onSubscribe(new ConditionalArraySubscription((ConditionalDownstream) subscriber, items));
        } else {
            subscriber.onSubscribe(new ArraySubscription(subscriber, items));
        }
    }

    public static abstract class ArraySubscriptionBase<T> extends QueueSubscriptionBase<T> {
        public final T[] array;
        public volatile boolean cancelled;
        /**
         * Position of the next element to emit or poll; it equals the array length once everything
         * has been consumed.
         */
        public int index;

        public ArraySubscriptionBase(T[] array) {
            this.array = array;
        }

        /** Emits all remaining items without tracking requests. */
        public abstract void drain();

        /** Emits items while honouring the requested amount. */
        public abstract void drainN(long requested);

        @Override
        public final void cancel() {
            this.cancelled = true;
        }

        @Override
        public final void clear() {
            // Moving the index to the end makes isEmpty true and makes poll return null from then
            // on.
            this.index = this.array.length;
        }

        @Override
        public final boolean isEmpty() {
            return this.index == this.array.length;
        }

        @Override
        public final T poll() {
            int i = this.index;
            T[] items = this.array;
            if (i == items.length) {
                return null;
            }
            this.index = i + 1;
            T item = items[i];
            Checks.requireNonNull(item, "array element is null");
            return item;
        }

        @Override
        public final void request(long n) {
            // addCapped returns the count as it stood before this request, so only the call that
            // raises it from zero runs a drain. A request that arrives during a drain only raises
            // the count, and the running loop picks it up.
            if (SubscriptionValidator.validate(n) && RequestCounter.addCapped(this, n) == 0L) {
                // Long.MAX_VALUE means unbounded, so the loop that skips request accounting is
                // used.
                if (n == Long.MAX_VALUE) {
                    drain();
                } else {
                    drainN(n);
                }
            }
        }

        /**
         * For example, a mode of 3 yields 1 and a mode of 2 yields 0, so only synchronous polling
         * is offered.
         */
        @Override
        public final int requestFusion(int i) {
            // Returns 1 only when synchronous fusion (1) is requested, otherwise 0.
            return i & 1;
        }
    }

    public static final class ArraySubscription<T> extends ArraySubscriptionBase<T> {
        public final DownstreamSubscriber downstream;

        public ArraySubscription(DownstreamSubscriber subscriber, T[] items) {
            super(items);
            this.downstream = subscriber;
        }

        @Override // unnamed.ArrayFlowable.ArraySubscriptionBase
        public final void drain() {
            T[] items = this.array;
            int length = items.length;
            SubscriptionSink subscriptionSink = this.downstream;
            // Starts from the stored index and checks cancellation before each element, so cancel
            // stops emission at the next element.
            for (int i = this.index; i != length; i++) {
                if (this.cancelled) {
                    return;
                }
                T item = items[i];
                if (item == null) {
                    subscriptionSink.onError(new NullPointerException("array element is null"));
                    return;
                }
                subscriptionSink.emit(item);
            }
            if (this.cancelled) {
                return;
            }
            subscriptionSink.complete();
        }

        @Override // unnamed.ArrayFlowable.ArraySubscriptionBase
        public final void drainN(long requested) {
            T[] items = this.array;
            int length = items.length;
            int i = this.index;
            SubscriptionSink subscriptionSink = this.downstream;
            while (true) {
                // The outer loop runs one batch for each stretch of outstanding requests; emitted
                // counts the items sent in the current batch.
                long emitted = 0L;
                while (true) {
                    if (emitted != requested && i != length) {
                        if (!this.cancelled) {
                            T item = items[i];
                            if (item == null) {
                                subscriptionSink.onError(new NullPointerException("array element is null"));
                                return;
                            }
                            subscriptionSink.emit(item);
                            emitted += 1L;
                            i++;
                            continue;
                        }
                    } else if (i == length) {
                        if (!this.cancelled) {
                            subscriptionSink.complete();
                            return;
                        }
                    } else {
                        // Once the batch reaches the last known count, the count is re-read, so
                        // requests added during emission extend the batch without leaving the
                        // loop.
                        requested = get();
                        if (emitted != requested) {
                            continue;
                        }
                        this.index = i;
                        // Saves the position and subtracts what was sent. For example, with five
                        // items, request(2) sends two, leaves the count at 0 and returns; a later
                        // request(3) starts a new drain that sends the last three and completes.
                        requested = addAndGet(-emitted);
                        // A nonzero remainder means requests arrived after the re-read, so another
                        // batch begins with emitted reset to zero.
                        if (requested != 0L) {
                            break;
                        }
                    }
                    // Reached on cancellation or when no requests remain.
                    return;
                }
            }
        }
    }

    public static final class ConditionalArraySubscription<T> extends ArraySubscriptionBase<T> {
        public final ConditionalDownstream<? super T> downstream;

        public ConditionalArraySubscription(ConditionalDownstream<? super T> downstream, T[] items) {
            super(items);
            this.downstream = downstream;
        }

        @Override // unnamed.ArrayFlowable.ArraySubscriptionBase
        public final void drain() {
            T[] items = this.array;
            int length = items.length;
            ConditionalDownstream<? super T> downstream = this.downstream;
            for (int i = this.index; i != length; i++) {
                if (this.cancelled) {
                    return;
                }
                T item = items[i];
                if (item == null) {
                    downstream.onError(new NullPointerException("array element is null"));
                    return;
                }
                // The accept result is ignored here because an unbounded drain does not count
                // emissions.
                downstream.tryEmit(item);
            }
            if (this.cancelled) {
                return;
            }
            downstream.complete();
        }

        @Override // unnamed.ArrayFlowable.ArraySubscriptionBase
        public final void drainN(long requested) {
            T[] items = this.array;
            int length = items.length;
            int i = this.index;
            ConditionalDownstream<? super T> downstream = this.downstream;
            while (true) {
                long emitted = 0L;
                while (true) {
                    if (emitted != requested && i != length) {
                        if (!this.cancelled) {
                            T item = items[i];
                            if (item == null) {
                                downstream.onError(new NullPointerException("array element is null"));
                                return;
                            }
                            // Only items the subscriber accepts count against the request, but
                            // rejected ones are still consumed. For example, with request(2), if
                            // the first of three items is rejected, all three are sent before the
                            // batch is full.
                            if (downstream.tryEmit(item)) {
                                emitted += 1L;
                            }
                            i++;
                            continue;
                        }
                    } else if (i == length) {
                        if (!this.cancelled) {
                            downstream.complete();
                            return;
                        }
                    } else {
                        requested = get();
                        if (emitted != requested) {
                            continue;
                        }
                        this.index = i;
                        requested = addAndGet(-emitted);
                        if (requested != 0L) {
                            break;
                        }
                    }
                    return;
                }
            }
        }
    }
}
