/*
 * Passes the camera control to its superclass and additionally stores a camera state source as a
 * public field.
 */
package unnamed;

import androidx.camera.core.impl.CameraControlInternal;

public final class CameraControlWrapper extends androidx.camera.core.impl.m {
  
  public final CameraStateSource cameraState;
  
  public CameraControlWrapper(
      final CameraControlInternal cameraControl,
      final CameraStateSource cameraState) {
    super(cameraControl);
    this.cameraState = cameraState;
  }
}
