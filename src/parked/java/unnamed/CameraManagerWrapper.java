/*
 * Forwards camera characteristic lookups and camera opening to the inherited field a. Each
 * platform CameraAccessException is converted into CameraAccessExceptionCompat, so callers handle
 * a single exception type.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

public class CameraManagerWrapper extends sI {
    @Override
    public final CameraCharacteristics b(String str) throws CameraAccessExceptionCompat {
        try {
            return a.getCameraCharacteristics(str);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }

    @Override
    public final void d(String str, CameraSessionConfig cameraSessionConfig, CameraDevice.StateCallback stateCallback) throws CameraAccessExceptionCompat {
        try {
            a.openCamera(str, cameraSessionConfig, stateCallback);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }

    public CameraManagerWrapper(Context context, vI.CameraCompatListener cameraCompatListener) {
        super(context, cameraCompatListener);
    }
}
