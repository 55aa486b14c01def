/*
 * Immutable value holding a timestamp, an exposure time and a maximum zoom, copied from a mutable
 * Builder and compared field by field.
 */
package unnamed;

import java.util.Objects;

public final class CameraStateSnapshot {
    public final float maxZoom;
    public final long timestampNs;
    public final long exposureNs;

    /**
     * Copies the three builder fields once, so later changes to the builder do not affect this
     * snapshot.
     */
    public CameraStateSnapshot(Builder builder) {
        this.timestampNs = builder.timestampNs;
        this.maxZoom = builder.maxZoom;
        this.exposureNs = builder.exposureNs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraStateSnapshot)) {
            return false;
        }
        CameraStateSnapshot cameraState = (CameraStateSnapshot) obj;
        // Equal only when all three fields match; maxZoom is compared with float ==.
        if (this.timestampNs == cameraState.timestampNs && this.maxZoom == cameraState.maxZoom && this.exposureNs == cameraState.exposureNs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Long.valueOf(this.timestampNs), Float.valueOf(this.maxZoom), Long.valueOf(this.exposureNs));
    }

    public static final class Builder {
        public long exposureNs;
        public float maxZoom;
        public long timestampNs;

        public Builder() {
            // The no-argument builder starts both longs at Long.MIN_VALUE + 1 and maxZoom at
            // -Float.MAX_VALUE.
            this.timestampNs = -9223372036854775807L;
            this.exposureNs = -9223372036854775807L;
            this.maxZoom = -3.4028235E38f;
        }

        /**
         * Ignores its argument and leaves all three fields at their zero defaults.
         */
        public Builder(int i) {
        }
    }
}
