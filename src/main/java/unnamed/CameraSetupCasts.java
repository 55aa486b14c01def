/*
 * Casts an object to CameraDevice.CameraDeviceSetup; null passes through, and any other type
 * throws ClassCastException.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

// Isolated cast to CameraDevice.CameraDeviceSetup
public final class CameraSetupCasts {
	public static CameraDevice.CameraDeviceSetup asCameraDeviceSetup(Object o) {
		return (CameraDevice.CameraDeviceSetup) o;
	}
}
