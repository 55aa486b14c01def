/*
 * Abstract value type for encoder settings (bitrate and sample-rate ranges, bit depth, channel
 * count and profile) that is created through a generated builder. builder() seeds each int setting
 * with -1 and both ranges with 0 to Integer.MAX_VALUE. The static initializer assigns the two
 * range constants first, because builder() reads them, and then builds one config with profile 0.
 */
package unnamed;

import android.util.Range;

public abstract class EncoderConfig {

    /**
     * Inclusive range from 0 to Integer.MAX_VALUE that serves as the default bitrate;
     * sampleRateRange uses the same bounds.
     */
    public static final Range<Integer> bitrateRange;

    public static final Range<Integer> sampleRateRange;

    static {
        // Both ranges must be assigned before builder() is called below, because builder() copies
        // them and throws if either one is still null.
        Integer zero = 0;
        Integer max = Integer.MAX_VALUE;
        bitrateRange = new Range<>(zero, max);
        sampleRateRange = new Range<>(zero, max);
        AutoValue_EncoderConfig.Builder builder = builder();
        builder.profile = zero;
        builder.build();
    }

    public static AutoValue_EncoderConfig.Builder builder() {
        AutoValue_EncoderConfig.Builder builder = new AutoValue_EncoderConfig.Builder();
        // -1 is the default for bit depth, channel count and profile until the caller sets them.
        builder.bitDepth = -1;
        builder.channelCount = -1;
        builder.profile = -1;
        Range<Integer> bitrate = bitrateRange;
        if (bitrate == null) {
            throw new NullPointerException("Null bitrate");
        }
        builder.bitrate = bitrate;
        Range<Integer> sampleRate = sampleRateRange;
        if (sampleRate == null) {
            throw new NullPointerException("Null sampleRate");
        }
        builder.sampleRate = sampleRate;
        return builder;
    }

    public abstract Range<Integer> getBitrate();

    public abstract int getBitDepth();

    public abstract Range<Integer> getSampleRate();

    public abstract int getChannelCount();

    public abstract int getProfile();

    public abstract static class Builder {
    }
}
