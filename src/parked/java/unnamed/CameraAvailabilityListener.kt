/*
 * Reacts to camera manager callbacks by fetching the whole camera list again from the provider and
 * emitting it as a CameraListUpdate through CameraEvents.
 */
package unnamed

import android.hardware.camera2.CameraManager

class CameraAvailabilityListener(
    private val provider: CameraAvailabilityProvider
) : CameraManager.AvailabilityCallback() {

    override fun onCameraAccessPrioritiesChanged() {
        val cameraList = provider.cameraListHolder()
        CameraEvents.emit(CameraListUpdate(cameraList))
    }

    /**
     * The cameraId argument is ignored, so each callback emits the same full list.
     */
    override fun onCameraAvailable(cameraId: String) {
        val cameraList = provider.cameraListHolder()
        CameraEvents.emit(CameraListUpdate(cameraList))
    }

    override fun onCameraUnavailable(cameraId: String) {
        val cameraList = provider.cameraListHolder()
        CameraEvents.emit(CameraListUpdate(cameraList))
    }
}
