/*
 * Wraps an implementation that reports supported dynamic ranges, the ranges compatible with a
 * given one, and the platform profiles object. fromCharacteristics chooses the implementation. On
 * API 33 or higher, with non-null profiles in the characteristics, it wraps them in a
 * platform-backed implementation. On older APIs, or when the profiles are null, it returns the
 * shared default instance.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Set;

public final class DynamicRangeCompat {

    public final DynamicRangeSupport impl;

    public interface DynamicRangeSupport {
        Set<DynamicRangeSpec> getSupportedRanges();

        Set<DynamicRangeSpec> getCompatibleRanges(DynamicRangeSpec range);

        DynamicRangeProfiles getPlatformProfiles();
    }

    public DynamicRangeCompat(DynamicRangeSupport dynamicRangeSupport) {
        this.impl = dynamicRangeSupport;
    }

    public static DynamicRangeCompat fromCharacteristics(CharacteristicsSource source) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The profiles key and cast helpers are reached only inside this API 33 branch.
            DynamicRangeProfiles profiles = DynamicRangeProfilesCast.from(source.get(DynamicRangeKeys.profilesKey()));
            DynamicRangeCompat dynamicRangeCompat = null;
            if (profiles != null) {
                // Always holds here, because the enclosing branch already requires API 33.
                Checks2.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", Build.VERSION.SDK_INT >= 33);
                dynamicRangeCompat = new DynamicRangeCompat(new PlatformDynamicRanges(profiles));
            }
            if (dynamicRangeCompat != null) {
                return dynamicRangeCompat;
            }
        }
        return DefaultDynamicRanges.INSTANCE;
    }
}
