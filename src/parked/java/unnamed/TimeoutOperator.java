/*
 * Fails a stream with a TimeoutException when the wait before the first item, or between two
 * items, exceeds a fixed timeout in milliseconds. subscribeActual wraps the downstream in a
 * TimeoutSubscriber, arms the first timer with index 0 and only then subscribes upstream. The
 * subscriber is itself an AtomicLong that holds the count of items seen, with Long.MAX_VALUE
 * meaning terminated. Each item raises the count and rearms a TimeoutTask that carries the new
 * count, and a task fires only if the count still equals its index.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutOperator<T> extends UpstreamFlow<T, T> {

    public final long timeout;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;

    public TimeoutOperator(FlowSource source, long timeout, TaskScheduler scheduler) {
        super(source);
        // The unit is fixed to milliseconds, so the timeout argument is always read as a
        // millisecond count.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(StreamSubscriber subscriber) {
        TaskScheduler.TaskWorker worker = this.scheduler.createWorker();
        long timeout = this.timeout;
        TimeUnit timeUnit = this.unit;
        TimeoutSubscriber timeoutSubscriber = new TimeoutSubscriber(subscriber, timeout, timeUnit, worker);
        subscriber.onSubscribe(timeoutSubscriber);
        Runnable timeoutTask = new TimeoutTask(0L, timeoutSubscriber);
        TimeUnit timeUnit2 = timeoutSubscriber.unit;
        // The first timer is armed before the upstream subscription, so a source that never emits
        // still times out. Its handle goes into the sequential slot so that later items can
        // replace it.
        DisposableHandle handle = timeoutSubscriber.worker.schedule(timeoutTask, timeoutSubscriber.timeout, timeUnit2);
        SequentialHandle task = timeoutSubscriber.task;
        HandleHelper.replace(task, handle);
        this.source.subscribe(timeoutSubscriber);
    }

    public interface TimeoutListener {
        void onTimeout(long index);
    }

    public static final class TimeoutSubscriber<T> extends AtomicLong implements StreamSubscriber<T>, StreamSubscription, TimeoutListener {
        public final StreamSubscriber downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final TaskScheduler.TaskWorker worker;
        public final SequentialHandle task;
        public final AtomicReference<StreamSubscription> upstream;
        public final AtomicLong requested;

        public TimeoutSubscriber(StreamSubscriber downstream, long timeout, TimeUnit unit, TaskScheduler.TaskWorker worker) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.task = new SequentialHandle();
            this.upstream = new AtomicReference<>();
            this.requested = new AtomicLong();
        }

        @Override
        public final void onNext(T t) {
            // Example: after two items the count is 2. A third item moves it to 3, disposes the
            // timer tagged 2 and schedules one tagged 3, so a late timer tagged 2 fails its
            // compareAndSet and does nothing.
            long current = get();
            if (current != Long.MAX_VALUE) {
                long next = 1L + current;
                // If compareAndSet fails, a timeout or terminal event has already changed the
                // count, so the item is dropped.
                if (compareAndSet(current, next)) {
                    ((DisposableHandle) this.task.get()).dispose();
                    this.downstream.onNext(t);
                    Runnable timeoutTask = new TimeoutTask(next, this);
                    TimeUnit timeUnit = this.unit;
                    DisposableHandle handle = this.worker.schedule(timeoutTask, this.timeout, timeUnit);
                    HandleHelper.replace(this.task, handle);
                }
            }
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            SubscriptionValidator.deferredSetOnce(this.upstream, this.requested, subscription);
        }

        @Override
        public final void cancel() {
            SubscriptionValidator.cancel(this.upstream);
            this.worker.dispose();
        }

        @Override
        public final void onError(Throwable th) {
            // Swapping in Long.MAX_VALUE makes termination one-shot: the first of error,
            // completion or timeout wins. An error that arrives afterwards goes to the global
            // reporter instead of downstream.
            if (getAndSet(9223372036854775807L) != Long.MAX_VALUE) {
                SequentialHandle task = this.task;
                HandleHelper.dispose(task);
                this.downstream.onError(th);
                this.worker.dispose();
                return;
            }
            ErrorReporter.report(th);
        }

        @Override
        public final void request(long n) {
            SubscriptionValidator.deferredRequest(this.upstream, this.requested, n);
        }

        @Override
        public final void onComplete() {
            if (getAndSet(9223372036854775807L) != Long.MAX_VALUE) {
                SequentialHandle task = this.task;
                HandleHelper.dispose(task);
                this.downstream.onComplete();
                this.worker.dispose();
            }
        }

        @Override
        public final void onTimeout(long index) {
            // Only the timer whose index matches the current count can terminate, by swapping the
            // count to Long.MAX_VALUE. Upstream is cancelled before the TimeoutException is
            // delivered.
            if (compareAndSet(index, Long.MAX_VALUE)) {
                SubscriptionValidator.cancel(this.upstream);
                TimeoutException timeoutException = new TimeoutException(TimeoutMessages.describe(timeout, unit));
                this.downstream.onError(timeoutException);
                this.worker.dispose();
            }
        }
    }

    public static final class TimeoutTask implements Runnable {
        public final long index;
        public final Number listener;

        public TimeoutTask(long index, TimeoutListener listener) {
            this.index = index;
            // The listener is stored cast to Number and cast back to TimeoutListener in run. Both
            // casts succeed because TimeoutSubscriber extends AtomicLong, which is a Number.
            this.listener = (Number) listener;
        }

        @Override
        public final void run() {
            TimeoutListener timeoutListener = (TimeoutListener) this.listener;
            timeoutListener.onTimeout(this.index);
        }
    }
}
