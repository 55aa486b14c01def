/*
 * Delivers one onSurfacePrepared(session, surface) call to the listener held by callback.
 * callback.listener is read only when run executes, so the listener set at that time is the one
 * that receives the call.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public final class SurfacePreparedRunnable implements Runnable {
    public final SessionCallbacks.Holder callback;
    public final CameraCaptureSession session;
    public final Surface surface;

    public SurfacePreparedRunnable(SessionCallbacks.Holder callback, CameraCaptureSession session, Surface surface) {
        this.callback = callback;
        this.session = session;
        this.surface = surface;
    }

    @Override
    public final void run() {
        this.callback.listener.onSurfacePrepared(this.session, this.surface);
    }
}
