/*
 * A Completable that runs its action synchronously on subscribe and then signals either completion
 * or the error to the observer.
 */
package unnamed;

public final class RunnableCompletable extends CompletableBase {
    public final CompletableAction action;

    public RunnableCompletable(CompletableAction completableAction) {
        this.action = completableAction;
    }

    @Override
    public final void subscribeActual(CompletionObserver observer) {
        // The observer receives the disposable before the action runs, so it can dispose during
        // the run.
        ActionDisposable disposable = new ActionDisposable(EmptyActions.EMPTY_ACTION);
        observer.onSubscribe(disposable);
        try {
            this.action.run();
        } catch (Throwable th) {
            FatalErrors.rethrowIfFatal(th);
            // Fatal errors are rethrown first. After disposal, remaining errors go to the global
            // handler instead of the observer.
            if (disposable.isDisposed()) {
                GlobalErrorHandler.onError(th);
            } else {
                observer.onError(th);
            }
            return;
        }
        // If the observer disposed during the run, no completion is signalled.
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
