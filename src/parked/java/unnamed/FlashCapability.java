/*
 * Records once, at construction, whether the device quirk set contains UseTorchAsFlashQuirk.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

public final class FlashCapability {
    public final boolean useTorchAsFlash;

    public FlashCapability(DeviceQuirkSet quirks) {
        this.useTorchAsFlash = quirks.contains(UseTorchAsFlashQuirk.class);
    }
}
