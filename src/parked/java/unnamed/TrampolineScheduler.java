/*
 * Scheduler that runs work on the submitting thread instead of a pool. scheduleDirect runs a task
 * at once. A worker from createWorker puts each task in a priority queue ordered by due time, then
 * by submission order. Only the thread that finds the queue idle drains it, so a task submitted
 * from inside a running task waits its turn instead of nesting. Delayed tasks make the draining
 * thread sleep until they are due.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends ThemeValue {
    public static final TrampolineScheduler instance = new TrampolineScheduler();

    @Override
    public Disposable5 scheduleDirect(Runnable run) {
        // Runs synchronously on the caller's thread; nothing is left to cancel, so the empty
        // disposable is returned.
        run.run();

        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable5 scheduleImmediate(Runnable run) {

        try {
            TimeUnit.NANOSECONDS.sleep(0);
            run.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            ErrorHandler.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new Worker2();
    }

    public static final class TimedTask implements Comparable {

        public final Runnable runnable;
        public final long execTime;
        public final int sequence;

        /**
         * Set by DisposeTask from any thread; it is volatile so the draining thread sees the
         * change before running the entry.
         */
        public volatile boolean disposed;

        public TimedTask(Runnable runnable, Long execTime, int sequence) {
            super();

            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(Object o) {

            TimedTask t2 = (TimedTask) o;

            int result2;
            long t1time = this.execTime;
            long t2time = t2.execTime;
            if (t1time < t2time) {
                result2 = -1;
            } else if (t1time > t2time) {
                result2 = 1;
            } else {
                result2 = 0;
            }

            // Equal due times fall back to sequence, so tasks due together run in submission
            // order. For example, two tasks both due at 1000 with sequences 3 and 4 compare as -1,
            // and 3 runs first.
            if (result2 == 0) {
                int t1seq = this.sequence;
                int t2seq = t2.sequence;
                if (t1seq < t2seq) {
                    return -1;
                }

                if (t1seq > t2seq) {
                    return 1;
                }

                return 0;
            }

            return result2;
        }
    }

    public static final class DelayedRunnable implements Runnable {

        public final Worker2 worker;
        public final long execTimeMillis;
        public final Runnable delegate;

        public DelayedRunnable(Runnable delegate, Worker2 worker, long execTimeMillis) {
            super();

            this.delegate = delegate;
            this.worker = worker;
            this.execTimeMillis = execTimeMillis;
        }

        @Override
        public void run() {
            // Disposal of the worker is checked both before and after the sleep, so disposing
            // during the wait still stops the delegate.
            if (worker.disposed) {
                return;
            }

            final Worker2 worker = this.worker;

            TimeUnit unit = TimeUnit.MILLISECONDS;
            worker.getClass();
            // Converting to the same unit returns the value unchanged, so now is the current
            // wall-clock time in milliseconds.
            long now = unit.convert(System.currentTimeMillis(), unit);
            long t = this.execTimeMillis;
            // Sleeps only for the time remaining. For example, due at 1500 with now at 1200, it
            // sleeps 300 ms; a past due time runs at once. The sleep also holds up every other
            // task in the worker's queue.
            if (t > now) {
                try {
                    Thread.sleep(t - now);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    ErrorHandler.onError(ex);
                    return;
                }
            }

            if (!worker.disposed) {
                this.delegate.run();
            }
        }
    }

    public static final class Worker2 extends Worker {

        public volatile boolean disposed;

        public final PriorityBlockingQueue<TimedTask> queue = new PriorityBlockingQueue<>();

        /**
         * Counts pending enqueue calls; the caller that raises it from 0 becomes the drainer until
         * it falls back to 0.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Supplies increasing sequence numbers, starting at 1, used as the ordering tie-break.
         */
        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public Disposable5 schedule(Runnable run, long delay, TimeUnit unit) {

            TimeUnit result = TimeUnit.MILLISECONDS;

            long now = result.convert(System.currentTimeMillis(), result);
            // The due time is absolute milliseconds. For example, now 1000 with a delay of 2
            // SECONDS gives 3000, which orders the entry and tells DelayedRunnable how long to
            // wait.
            long execTime = now + unit.toMillis(delay);
            return this.enqueue(execTime, new DelayedRunnable(run, this, execTime));
        }

        @Override
        public void scheduleNow(Runnable run) {
            TimeUnit result = TimeUnit.MILLISECONDS;

            // Queued at the current time with no delay wrapper; the returned disposable is
            // discarded.
            this.enqueue(result.convert(System.currentTimeMillis(), result), run);
        }

        public final Disposable5 enqueue(long execTime, Runnable decoratedRun) {
            // A disposed worker accepts nothing and returns an empty disposable.
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedTask queued = new TimedTask(decoratedRun, execTime, this.counter.incrementAndGet());
            this.queue.add(queued);

            // Only the first caller drains the queue; others just leave their task in it
            if (this.wip.getAndIncrement() == 0) {
                // missed is how many wip increments this drainer still has to account for. When
                // the queue looks empty it subtracts them, and a nonzero remainder means other
                // calls added tasks meanwhile, so it loops again. For example, wip 3 leaves missed
                // 2 after the first empty poll, then 0 after the next.
                int missed = 1;

                do {
                    if (this.disposed) {
                        // Disposal seen mid-drain discards everything still queued.
                        this.queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedTask polled = this.queue.poll();
                    if (polled == null) {
                        missed = this.wip.addAndGet(-missed);
                        if (missed != 0) {
                            continue;
                        }

                        // By now the drainer's own entry has been polled, so there is nothing left
                        // for it to dispose.
                        return EmptyDisposable.INSTANCE;
                    }

                    // Entries cancelled through their DisposeTask after being queued are skipped
                    // rather than run.
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }

                } while (true);

            } else {
                // A caller that did not become the drainer gets a handle to its still-queued
                // entry; the task will run on the drainer's thread.
                DisposeTask decoratedDispose = new DisposeTask(queued);
                return (Disposable5) (new DisposableWrapper(decoratedDispose));
            }
        }


        public final class DisposeTask implements Runnable {

            public final TimedTask task;


            public DisposeTask(TimedTask task) {
                super();
                this.task = task;
            }

            @Override
            public void run() {
                // The flag covers an entry that a drainer has already polled but not yet checked;
                // removal covers one still waiting in the queue.
                this.task.disposed = true;
                Worker2.this.queue.remove(this.task);
            }
        }

    }
}
