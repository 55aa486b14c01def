/*
 * Zoom implementation that reports a fixed minimum of 1 and the camera's maximum digital zoom.
 * Capture results, request options and reset are all ignored.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

public final class ZoomCaptureCallback implements ZoomController.ZoomImpl {
    public final CameraCharacteristicsWrapper cameraHolder;

    public ZoomCaptureCallback(CameraCharacteristicsWrapper cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    @Override
    public final void onCaptureResult(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public final float getMinZoom() {
        return 1.0f;
    }

    @Override
    public final void addRequestOption(CaptureOptions.Builder builder) {
    }

    @Override
    public final void resetZoom() {
    }

    @Override
    public final float getMaxZoom() {
        // A missing key and a value below 1 both fall back to 1, so the maximum never drops under
        // the minimum; e.g. 0.5 gives 1, and 4.0 stays 4.0.
        Float maxZoom = this.cameraHolder.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) return 1.0f;
        return maxZoom < 1.0f ? 1.0f : maxZoom;
    }
}
