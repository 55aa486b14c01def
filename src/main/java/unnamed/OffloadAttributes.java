package unnamed;

/**
 * Attributes describing support for offloaded playback.
 */
public final class OffloadAttributes {
    /** Instance with all attributes {@code false}. */
    public static final OffloadAttributes DEFAULT = new Builder().build();
    public final boolean formatSupported;
    public final boolean gaplessSupported;
    public final boolean spatialSupported;

    /**
     * Copies fields without validation; build() is the path that enforces the attribute rule.
     */
    public OffloadAttributes(Builder builder) {
        this.formatSupported = builder.formatSupported;
        this.gaplessSupported = builder.gaplessSupported;
        this.spatialSupported = builder.spatialSupported;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass never compares equal.
        if (obj == null || OffloadAttributes.class != obj.getClass()) {
            return false;
        }
        OffloadAttributes other = (OffloadAttributes) obj;
        if (this.formatSupported == other.formatSupported &&
                this.gaplessSupported == other.gaplessSupported &&
                this.spatialSupported == other.spatialSupported) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Packs the three flags into bits 2, 1 and 0, giving each combination a distinct value
        // from 0 to 7. For example, format plus gapless gives 4 + 2 = 6.
        return ((this.formatSupported ? 1 : 0) << 2) + ((this.gaplessSupported ? 1 : 0) << 1) +
                (this.spatialSupported ? 1 : 0);
    }

    /**
     * Builder for {@link OffloadAttributes}.
     */
    public static final class Builder {
        /**
         * Fields default to false, so new Builder().build() equals DEFAULT.
         */
        public boolean formatSupported;
        public boolean gaplessSupported;
        public boolean spatialSupported;

        /**
         * Creates and returns a new {@link OffloadAttributes} instance with the configured values.
         *
         * @throws IllegalStateException if {@link #formatSupported} is {@code false},
         * and either {@link #gaplessSupported} or {@link #spatialSupported} is {@code true}.
         */
        public final OffloadAttributes build() {
            if (!this.formatSupported &&
                    (this.gaplessSupported || this.spatialSupported)) {
                throw new IllegalStateException(
                        "Secondary offload attribute fields are true but primary isFormatSupported is" +
                                " false");
            }
            return new OffloadAttributes(this);
        }
    }
}
