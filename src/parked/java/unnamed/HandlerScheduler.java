/*
 * Runs tasks on an Android Handler's thread under the ThemeValue scheduler contract. createWorker
 * returns a HandlerWorker that tags each delayed task with the worker itself, so disposing the
 * worker drops all of its pending tasks at once. scheduleDirect posts an untagged task that only
 * its own disposable can cancel. Each task is wrapped in a ScheduledRunnable, which can be
 * cancelled on its own and routes any thrown error to ErrorHooks.onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends ThemeValue {
    public final Handler handler;

    public static final class ScheduledRunnable implements Runnable, Disposable5 {
        public final Handler handler;
        public volatile boolean disposed;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override // unnamed.Disposable5
        public void dispose() {
            this.disposed = true;
            // Removing the callbacks only stops a run that has not started yet; the flag reports
            // disposal either way.
            this.handler.removeCallbacks(this);
        }

        @Override // unnamed.Disposable5
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override // java.lang.Runnable
        public void run() {
            // Catching here keeps a failing task from throwing out of the Handler's dispatch on
            // its thread.
            try {
                this.runnable.run();
            } catch (Throwable th) {
                ErrorHooks.onError(th);
            }
        }
    }

    public static final class HandlerWorker extends ThemeValue.Worker {
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override // unnamed.Disposable5
        public void dispose() {
            this.disposed = true;
            // Removes every message whose obj is this worker, which is why schedule tags each
            // message with it.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override // unnamed.Disposable5
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override // unnamed.ThemeValue.Worker
        public Disposable5 schedule(Runnable runnable, long j, TimeUnit timeUnit) {
            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return NoopDisposable.INSTANCE;
            } else {
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
                // The wrapper becomes the message's callback, so the Handler runs it when the
                // message is delivered.
                Message obtain = Message.obtain(this.handler, scheduledRunnable);
                obtain.obj = this;
                this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(j));
                // dispose may run on another thread between the first check and the send; checking
                // the volatile flag again removes a message that slipped in after disposal.
                if (!this.disposed) {
                    return scheduledRunnable;
                }
                this.handler.removeCallbacks(scheduledRunnable);
                return NoopDisposable.INSTANCE;
            }
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override // unnamed.ThemeValue
    public ThemeValue.Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override // unnamed.ThemeValue
    public Disposable5 scheduleDirect(Runnable runnable) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        } else {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
            // A zero delay runs the task once the Handler's queue reaches it; it carries no worker
            // tag.
            this.handler.postDelayed(scheduledRunnable, timeUnit.toMillis(0L));
            return scheduledRunnable;
        }
    }
}
