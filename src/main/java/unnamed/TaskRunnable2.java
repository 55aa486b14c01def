/*
 * Runs a task body and sends any Exception it throws to onError. By default onError fails the held
 * TaskCompletionSource, if one was given.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable2 implements Runnable {
    private final TaskCompletionSource completionSource;

    public TaskRunnable2(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    public TaskRunnable2() {
        this.completionSource = null;
    }

    /**
     * trySetException does not throw if the task has already completed. With the no-argument
     * constructor the source is null, so the exception is dropped unless a subclass overrides this
     * method.
     */
    public void onError(Exception exception) {
        if (this.completionSource != null) {
            this.completionSource.trySetException(exception);
        }
    }

    public final TaskCompletionSource getCompletionSource() {
        return this.completionSource;
    }

    @Override
    public final void run() {
        try {
            this.runTask();
        } catch (Exception e) {
            onError(e);
        }
    }

    public abstract void runTask();
}
