/*
 * Adapter whose single target is used as a ResultHandler by accept and as a TaskCompletionSource
 * by then, so the target must match the method called. then copies a finished task's result or
 * exception onto the source and returns null.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskContinuationAdapter implements Continuation, Acceptor
{
    public final Object target;
    
    public TaskContinuationAdapter(final Object target) {
        this.target = target;
    }
    
    @Override
    public final void accept(final Object o) {
        ((ResultHandler) this.target).invoke(o);
    }
    
    @Override
    public final Object then(final Task task) {
        // A task that failed without an exception leaves the source unset.
        if (task.isSuccessful()) {
            ((TaskCompletionSource)this.target).trySetResult(task.getResult());
        }
        else if (task.getException() != null) {
            ((TaskCompletionSource)this.target).trySetException(task.getException());
        }
        return null;
    }
}
