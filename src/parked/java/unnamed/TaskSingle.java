/*
 * Turns a Task held in a TaskHolder into a single-result reactive source. Each subscriber receives
 * a TaskEmitter as its disposable. Success and failure listeners, registered on the holder's
 * executor, then complete the emitter or pass it an error. TaskEmitter lets only one terminal
 * signal reach the observer.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskSingle<T> extends SingleSource<T> {
    public final TaskHolder task;

    public TaskSingle(TaskHolder taskHolder) {
        this.task = taskHolder;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        TaskEmitter<T> taskEmitter = new TaskEmitter<>(singleObserver);
        // Passing the emitter to onSubscribe first lets the observer dispose before any task
        // callback fires.
        singleObserver.onSubscribe(taskEmitter);
        try {
            TaskHolder holder = this.task;
            SuccessListener successListener = new SuccessListener(taskEmitter);
            Task pendingTask = holder.task;
            Executor executor = holder.executor;
            pendingTask.addOnSuccessListener(executor, successListener);
            pendingTask.addOnFailureListener(executor, new ResultCallback5(taskEmitter));
        } catch (Throwable th) {
            // A failure while registering listeners that rethrowIfFatal does not rethrow reaches
            // the observer through onError.
            StructuralEqualityPolicy.rethrowIfFatal(th);
            taskEmitter.onError(th);
        }
    }

    /**
     * The reference starts null and becomes DISPOSED at the first terminal signal. getAndSet lets
     * only one caller see the old value and signal the observer. For example, onComplete followed
     * by onError sends the error to ErrorReporter.
     */
    public static final class TaskEmitter<T> extends AtomicReference<Disposable5> implements Disposable5 {
        public final SingleObserver<? super T> observer;

        public TaskEmitter(SingleObserver<? super T> singleObserver) {
            this.observer = singleObserver;
        }

        @Override
        public final void dispose() {
            DisposableState.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableState.isDisposed(get());
        }

        public final void onComplete() {
            if (get() != DisposableState.DISPOSED) {
                Disposable5 andSet = getAndSet(DisposableState.DISPOSED);
                if (andSet != DisposableState.DISPOSED) {
                    try {
                        // Disposes the previous reference in the finally block after signalling,
                        // so it is disposed even if onSuccess throws.
                        this.observer.onSuccess();
                    } finally {
                        if (andSet != null) {
                            andSet.dispose();
                        }
                    }
                }
            }
        }

        public final void onError(Throwable th) {
            // Replaces a null throwable with a NullPointerException so the observer never receives
            // null.
            Throwable error = th == null
                    ? new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
                    : th;
            if (get() != DisposableState.DISPOSED) {
                Disposable5 andSet = getAndSet(DisposableState.DISPOSED);
                if (andSet != DisposableState.DISPOSED) {
                    try {
                        this.observer.onError(error);
                    } finally {
                        if (andSet != null) {
                            andSet.dispose();
                        }
                    }
                    return;
                }
            }
            // Already disposed: hand the error to the global handler
            ErrorReporter.report(th);
        }

        @Override
        public final String toString() {
            return StringConcatTask.concat4(TaskEmitter.class.getSimpleName(), "{", super.toString(), "}");
        }
    }
}
