package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for a camera capture session: create it from a session config and a camera device,
 * adjust configs, parameters and repeating requests, then close or release it.
 */
public interface CaptureSession {
    void close();

    SurfaceSource createSession(androidx.camera.core.impl.w sessionConfig, CameraDevice cameraDevice, SessionOpener opener);

    List<androidx.camera.core.impl.i> getCaptureConfigs();

    androidx.camera.core.impl.w getSessionConfig();

    boolean isClosed();

    SurfaceSource release();

    void setConfigs(List<androidx.camera.core.impl.i> list);

    void setParameters(HashMap parameters);

    void setSessionConfig(androidx.camera.core.impl.w sessionConfig);

    void stopRepeating();
}
