/*
 * For each remote result passed to c, wraps it together with the camera info in an XD2, adds that
 * to the shared waiters list and registers it with the camera info through e, then returns a fixed
 * label string.
 */
package unnamed;

import java.util.ArrayList;

public final class CaptureResultWaiter implements AutoExposure.RemoteActivityCallback {
    public final androidx.camera.view.a view;
    public final lI cameraInfo;
    public final ArrayList waiters;

    public CaptureResultWaiter(lI cameraInfo, androidx.camera.view.a view, ArrayList waiters) {
        this.view = view;
        this.cameraInfo = cameraInfo;
        this.waiters = waiters;
    }

    @Override
    public final Object c(AutoExposure.RemoteActivityResult remoteResult) {
        view.getClass();
        XD2 xd = new XD2(remoteResult, cameraInfo);
        waiters.add(xd);
        ((mI)cameraInfo).e(FO0.a(), xd);
        return "waitForCaptureResult";
    }
}
