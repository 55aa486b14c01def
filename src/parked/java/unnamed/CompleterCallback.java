/*
 * Routes a result callback into a Callbacks.Completer: a failure becomes the completer's
 * exception, and a success sets its value.
 */
package unnamed;

public final class CompleterCallback implements ResultCallback3<Object> {
    public final Callbacks.Completer completer;

    public CompleterCallback(Callbacks.Completer completer) {
        this.completer = completer;
    }

    @Override // unnamed.ResultCallback3
    public final void onFailure(Throwable throwable) {
        this.completer.setException(throwable);
    }

    @Override // unnamed.ResultCallback3
    public final void onSuccess(Object data) {
        Callbacks.Completer completer = this.completer;
        try {
            completer.set(data);
        } catch (Throwable th) {
            completer.setException(th);
        }
    }
}
