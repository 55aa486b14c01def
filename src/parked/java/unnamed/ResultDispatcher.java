/*
 * Hands a PendingResult to the handler's thread by posting a DispatchTask built from 0, this
 * dispatcher and the result; with a null handler the result is dropped without error.
 */
package unnamed;

import android.os.Handler;

public final class ResultDispatcher {
    public final Handler handler;
    public final RendererEvents.Callback callback;

    public ResultDispatcher(Handler handler, RendererEvents.Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public final void post(PendingResult pendingResult) {
        // Taking the lock makes earlier updates to the result visible here.
        synchronized (pendingResult) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DispatchTask(0, this, pendingResult));
        }
    }
}
