/*
 * Bundles a cancellation token, completion source and Callable, all captured at construction, so
 * that Task.j can run them later through the Runnable interface. The run method adds no logic of
 * its own and passes the three final fields through unchanged.
 */
package unnamed;

import com.parse.boltsinternal.CancellationToken;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.Callable;

/**
 * Runs a Callable through Task together with a cancellation token and a completion source.
 */
public final class CancellableCallRunnable implements Runnable {

    public final CancellationToken cancellationToken;

    public final TaskCompletionSource completionSource;

    public final Callable callable;

    public CancellableCallRunnable(CancellationToken cancellationToken,
                                   TaskCompletionSource taskCompletionSource, Callable callable) {
        this.cancellationToken = cancellationToken;
        this.completionSource = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // Each call forwards the same three objects, so running this instance twice hands Task.j
        // the same completion source twice.
        Task.j(this.cancellationToken, this.completionSource, this.callable);
    }
}
