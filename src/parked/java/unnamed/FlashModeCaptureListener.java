/*
 * Completes the controller's pending flash callback once a capture result's FLASH_MODE matches
 * what the controller expects. A result matches when the request's mode equals 2 exactly when
 * expectedFlashOn is true. matches always returns false.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class FlashModeCaptureListener implements CaptureCallbacks.Listener {
    public final FlashController controller;

    public FlashModeCaptureListener(FlashController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean matches(TotalCaptureResult result) {
        FlashController controller = this.controller;
        boolean handled = false;
        if (controller.pendingCallback != null) {
            Integer flashModeValue = result.getRequest().get(CaptureRequest.FLASH_MODE);
            // A request without FLASH_MODE counts as not 2.
            boolean flashMode = flashModeValue != null && flashModeValue == 2;
            if (flashMode == controller.expectedFlashOn) {
                controller.pendingCallback.complete(null);
                // Clearing the callback makes sure it is completed only once and stops further
                // checks.
                controller.pendingCallback = null;
            }
        }

        return handled;
    }
}
