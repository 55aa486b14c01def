/*
 * Ignores success; on failure it stops the session opener under the session lock and may close the
 * session.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CaptureSessionFailureListener implements ResultCallback3 {
    public final CaptureSession session;

    public CaptureSessionFailureListener(CaptureSession session) {
        this.session = session;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Throwable th) {
        CaptureSession captureSession = this.session;
        synchronized (captureSession.lock) {
            captureSession.sessionOpener.stop();
            int ordinal = captureSession.state.ordinal();
            // Closes only in states with ordinal 4, 5 or 6 and never for a CancellationException;
            // in every case the opener has already been stopped.
            if ((ordinal == 4 || ordinal == 5 || ordinal == 6) && !(th instanceof CancellationException)) {
                Logger.e("CaptureSession", "Opening session with fail " + captureSession.state, th);
                captureSession.closeInternal();
            }
        }
    }
}
