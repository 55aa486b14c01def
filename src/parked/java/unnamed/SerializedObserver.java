/*
 * Wraps an observer so that notifications arriving from several threads reach it one at a time and
 * in order. The first caller to find no delivery in progress takes the emitting flag and calls
 * downstream directly. Callers arriving meanwhile append their notification to a linked array
 * queue, which the emitting thread drains in a loop until it finds the queue empty. Once a
 * terminal event is accepted, done turns true and later calls are dropped, with late errors going
 * to the uncaught error reporter. Disposal is forwarded to the upstream received in onSubscribe.
 */
package unnamed;

public final class SerializedObserver<T> implements Observer<T>, Disposable5 {
    public final Observer<? super T> downstream;
    public Disposable5 upstream;
    /**
     * Set while one thread owns delivery; read and written only under this object's lock.
     */
    public boolean emitting;
    public LinkedArrayQueue<Object> queue;
    /**
     * Volatile so the unlocked early check in each method can see a terminal event without
     * locking; each method checks it again inside the lock.
     */
    public volatile boolean done;

    public SerializedObserver(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public final void onSubscribe(Disposable5 d) {
        // Stores d and announces this wrapper downstream only when the validate helper accepts it
        // against the current upstream.
        if (DisposableChecks.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void onNext(T t) {
        if (this.done) {
            return;
        }
        // A null item disposes upstream and becomes an error instead, so downstream never receives
        // null.
        if (t == null) {
            this.upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                LinkedArrayQueue<Object> queue2 = this.queue;
                if (queue2 == null) {
                    queue2 = new LinkedArrayQueue<>();
                    this.queue = queue2;
                }
                queue2.add(Notifications.next(t));
                return;
            }
            this.emitting = true;
        }
        this.downstream.onNext(t);
        // Drains what other threads queued during delivery; the lock is held only to take the
        // queue, never while calling downstream.
        while (true) {
            LinkedArrayQueue<Object> queue;
            synchronized (this) {
                queue = this.queue;
                // Clearing emitting under the same lock producers check means no item can be
                // queued after the final drain and left behind.
                if (queue == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            Observer<? super T> downstream = this.downstream;
            // Each node holds four values; slot 4 links to the next node
            for (Object[] node = queue.head; node != null; node = (Object[]) node[4]) {
                for (int i = 0; i < 4; i++) {
                    Object obj = node[i];
                    if (obj == null) {
                        break;
                    }
                    // When acceptFull returns true the method leaves with emitting still set, so
                    // later calls only queue and are never delivered.
                    if (Notifications.acceptFull(obj, downstream)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            // While another thread delivers, completion is queued behind pending items and done
            // stays false, so it arrives after them.
            if (this.emitting) {
                LinkedArrayQueue<Object> queue2 = this.queue;
                if (queue2 == null) {
                    queue2 = new LinkedArrayQueue<>();
                    this.queue = queue2;
                }
                queue2.add(Notifications.complete());
                return;
            }
            this.done = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable t) {
        if (this.done) {
            UncaughtErrors.report(t);
            return;
        }
        boolean reportOnly;
        synchronized (this) {
            reportOnly = true;
            if (!this.done) {
                if (this.emitting) {
                    // done is set at once, so any later call is dropped or reported, and the drain
                    // loop delivers the queued error.
                    this.done = true;
                    LinkedArrayQueue<Object> queue2 = this.queue;
                    if (queue2 == null) {
                        queue2 = new LinkedArrayQueue<>();
                        this.queue = queue2;
                    }
                    Object value = Notifications.error(t);
                    // The error takes the first slot of the queue
                    queue2.head[0] = value;
                    return;
                }
                this.done = true;
                this.emitting = true;
                reportOnly = false;
            }
        }
        // reportOnly stays true when another call finished the stream before this one took the
        // lock; the error then goes to the reporter, not downstream.
        if (reportOnly) {
            UncaughtErrors.report(t);
            return;
        }
        this.downstream.onError(t);
    }
}
