/*
 * Forwards single repeating requests, repeating bursts and burst captures to the camera session
 * held by SessionWrapperBase, and returns the session's integer result. Two of the three methods
 * catch any Throwable and rethrow it through sneakyThrow, so checked exceptions escape unchanged
 * without being declared. setRepeatingBurst declares CameraAccessException instead.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;

public final class CameraSessionWrapper extends SessionWrapperBase {
    @Override
    public final int setRepeatingRequest(CaptureRequest captureRequest, CameraSessionConfig sessionConfig, CameraCaptureSession.CaptureCallback captureCallback) {
        try {
            return this.session.setSingleRepeatingRequest(captureRequest, sessionConfig, captureCallback);
        } catch (Throwable thrown) {
            // The original throwable is what propagates; the throw keyword only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int setRepeatingBurst(List list, CameraSessionConfig sessionConfig, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return this.session.setRepeatingBurstRequests(list, sessionConfig, captureCallback);
    }

    @Override
    public final int captureBurst(List list, CameraSessionConfig sessionConfig, CameraCaptureSession.CaptureCallback captureCallback) {
        try {
            return this.session.captureBurstRequests(list, sessionConfig, captureCallback);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CameraSessionWrapper(CameraCaptureSession cameraCaptureSession, SessionWrapperBase.Params params) {
        super(cameraCaptureSession, params);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the same object is thrown. The method never
        // returns; its RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
