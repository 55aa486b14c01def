/*
 * Adapts the platform CameraManager to CameraCompat, registering availability callbacks and
 * opening cameras on a caller-supplied executor. On API 28, a plain RuntimeException whose top
 * stack frame is _enableShutterSound is turned into CameraAccessExceptionCompat. This applies both
 * when characteristics are read and when a camera is opened, so callers handle it as an access
 * failure. Other runtime exceptions pass through unchanged, and a checked CameraAccessException
 * from openCamera is wrapped as well.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public class CameraManagerCompatImpl extends CameraCompat {
    public CameraManagerCompatImpl(Context context, CameraCompat.CameraCompatListener camera2Listener) {
        super(context, camera2Listener);
    }

    @Override
    public final void registerCallback(Executor executor, CameraManager.AvailabilityCallback callback) {
        this.cameraManager.registerAvailabilityCallback(executor, callback);
    }

    /** Whether the exception is the plain RuntimeException thrown from _enableShutterSound on API 28 */
    public static boolean isShutterSoundException(RuntimeException e) {
        boolean result;
        // On any other API level the result is false.
        if (Build.VERSION.SDK_INT == 28) {
            Class exceptionClass = e.getClass();
            // Exact class match, so subclasses such as IllegalStateException never qualify.
            if (exceptionClass.equals(RuntimeException.class)) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                // A null or empty stack trace gives false. For example, a RuntimeException thrown
                // directly by _enableShutterSound gives true.
                if (stackTrace != null && stackTrace.length > 0 && "_enableShutterSound".equals(stackTrace[0].getMethodName())) {
                    result = true;
                    return result;
                }
            }
        }

        result = false;
        return result;
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return super.getCameraCharacteristics(cameraId);
        } catch (RuntimeException e) {
            if (isShutterSoundException(e)) {
                throw new CameraAccessExceptionCompat(e);
            } else {
                throw e;
            }
        }
    }

    @Override
    public void openCamera(String cameraId, CameraExecutor executor, CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        try {
            this.cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            if (isShutterSoundException(e)) {
                throw new CameraAccessExceptionCompat(e);
            } else {
                throw e;
            }
        }
    }

    @Override
    public final void unregisterCallback(CameraManager.AvailabilityCallback callback) {
        this.cameraManager.unregisterAvailabilityCallback(callback);
    }

}
