/*
 * Acts as a no-argument function that starts photo capture only when the application already holds
 * the CAMERA permission. When the permission is held, it passes the application, the fallback
 * requester and all eleven stored states to AiPhotoHelper.startPhotoCapture. When it is not held,
 * it asks permissionRequester for CAMERA and does not start capture. Both paths return
 * Unit.INSTANCE.
 */
package unnamed;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionAction implements Function0 {


    /**
     * Receives the CAMERA request when the permission check fails.
     */
    public final PermissionRequester permissionRequester;
    /**
     * Not used for the permission request here; it is only handed on to startPhotoCapture.
     */
    public final PermissionRequester fallbackRequester;
    public final MutableState cameraManager;
    public final MutableState previewProvider;
    public final MutableState captureProvider;
    public final MutableState imageProvider;
    public final MutableState videoProvider;
    public final MutableState audioProvider;
    public final MutableState sensorProvider;
    public final StateHolder surfaceProvider;
    public final StateHolder outputProvider;
    public final StateHolder lifecycleProvider;
    public final Application application;

    public CameraPermissionAction(Application application, PermissionRequester permissionRequester, PermissionRequester fallbackRequester, MutableState cameraManager, MutableState previewProvider, MutableState captureProvider, MutableState imageProvider, MutableState videoProvider, MutableState audioProvider, MutableState sensorProvider, StateHolder surfaceProvider, StateHolder outputProvider, StateHolder lifecycleProvider) {
        this.application = application;
        this.permissionRequester = permissionRequester;
        this.fallbackRequester = fallbackRequester;
        this.cameraManager = cameraManager;
        this.previewProvider = previewProvider;
        this.captureProvider = captureProvider;
        this.imageProvider = imageProvider;
        this.videoProvider = videoProvider;
        this.audioProvider = audioProvider;
        this.sensorProvider = sensorProvider;
        this.surfaceProvider = surfaceProvider;
        this.outputProvider = outputProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public final Object invoke() {
        Application application = this.application;
        // 0 is PackageManager.PERMISSION_GRANTED. Any other result skips capture and goes to the
        // request below.
        if (ContextCompat.checkSelfPermission(application, "android.permission.CAMERA") == 0) {
            StateHolder surfaceState = surfaceProvider;
            StateHolder lifecycleState = lifecycleProvider;
            // Arguments are forwarded in constructor order, with the application first.
            AiPhotoHelper.startPhotoCapture(application, fallbackRequester, cameraManager, previewProvider, captureProvider, imageProvider, videoProvider, audioProvider, sensorProvider, surfaceState, outputProvider, lifecycleState);

            return Unit.INSTANCE;
        }
        // This call does not start capture itself. Capture happens only on a later invocation that
        // finds the permission granted.
        permissionRequester.request("android.permission.CAMERA");
        return Unit.INSTANCE;
    }

}
