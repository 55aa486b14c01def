/*
 * Holds a shared default 320x240 size and a FlagConfig built with false, and each instance looks
 * up the video-recording stream quirk from CameraDeviceQuirks.quirks when it is constructed.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class CameraQuirks {
  public static final Size defaultSize = new Size(320, 240);

  public static final FlagConfig defaultConfig = new FlagConfig(false);

  public final RepeatingStreamConstraintForVideoRecordingQuirk videoRecordingQuirk =
          CameraDeviceQuirks.quirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
}
