/*
 * Extends SeekMapping with an adjusted time, a duration in microseconds and a remaining count.
 * UnsetDurationInfo is non-seekable: it returns 0 for every adjusted time, -1 for the duration,
 * and -2147483647 (Integer.MIN_VALUE + 1) for the count.
 */
package unnamed;

public interface DurationInfo extends SeekMapping {
    long getAdjustedTimeUs(long timeUs);

    long getDurationUs();

    int getRemainingCount();

    public static final class UnsetDurationInfo extends SeekMapping.NonSeekable implements DurationInfo {
        public UnsetDurationInfo(long timeUs) {
            super(timeUs);
        }

        @Override
        public final long getAdjustedTimeUs(long timeUs) {
            return 0L;
        }

        @Override
        public final long getDurationUs() {
            return -1L;
        }

        @Override
        public final int getRemainingCount() {
            return -2147483647;
        }
    }
}
