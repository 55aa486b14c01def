/*
 * Chooses a dynamic-range source for a camera. On API 33 or higher, it reads DynamicRangeProfiles
 * from the characteristics of the current camera id and wraps them in PlatformDynamicRangeImpl. On
 * older APIs, or when no profiles are found, it falls back to UnsupportedDynamicRange.INSTANCE.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Set;

public final class DynamicRangesCompat {
    public final DynamicRangePlatform platform;

    public interface DynamicRangePlatform {

        DynamicRangeProfiles getProfiles();

        Set<DynamicRange> getSupportedRanges();

        Set<DynamicRange> getCompatibleRanges(DynamicRange base);
    }

    public DynamicRangesCompat(DynamicRangePlatform platform) {
        this.platform = platform;
    }

    public static DynamicRangesCompat of(CameraInfoSource cameraInfo) {
        DynamicRangesCompat result = null;
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles profiles =
                    DynamicRangeProfilesMapper.getDynamicRangeProfiles(
                            cameraInfo.getCharacteristics(CameraIdProvider.getCameraId()));
            if (profiles != null) {
                // This repeats the version test already passed above, so here the requirement
                // always holds.
                ByteEncoder.require(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or"
                                + " higher.",
                        Build.VERSION.SDK_INT >= 33);
                result = new DynamicRangesCompat(new PlatformDynamicRangeImpl(profiles));
            }
        }
        return result != null ? result : UnsupportedDynamicRange.INSTANCE;
    }
}
