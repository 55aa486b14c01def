/*
 * Routes a future's outcome into a completer. Success hands the surface source and completer to
 * Completions.complete, a cancellation fails the completer with a WrappedException, and any other
 * failure completes it with null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class SurfaceFutureCallback implements ResultCallback3 {
    public final SurfaceSource surfaceProvider;
    public final String TAG;
    public final AutoExposure.RemoteActivityResult completer;

    public SurfaceFutureCallback(SurfaceSource surfaceProvider, AutoExposure.RemoteActivityResult completer, String TAG) {
        this.surfaceProvider = surfaceProvider;
        this.completer = completer;
        this.TAG = TAG;
    }

    @Override
    public final void onSuccess(Object o) {
        Completions.complete(surfaceProvider, completer);
    }

    @Override
    public final void onFailure(Throwable t) {
        if (t instanceof CancellationException) {
            // The message is built from TAG and " cancelled.", and the CancellationException is
            // kept as the cause.
            Checks.checkState(null, completer.completeExceptionally(new Callback.WrappedException(
                    StringBuilderAppender.append(new StringBuilder(), TAG, " cancelled."), t)));
            return;
        }
        completer.complete(null);
    }
}
