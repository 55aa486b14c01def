/*
 * Extends PositionMap with a buffered index, a duration in microseconds and an offset for each
 * position.
 */
package unnamed;

public interface Seekable extends PositionMap {
    int getBufferedIndex();

    long getDurationUs();

    long getOffsetUs(long j);

    /**
     * Fixed answers: duration -1, offset 0 for every position and buffered index -2147483647; the
     * constructor's value goes to PositionMap.Simple.
     */
    public static final class Unseekable extends PositionMap.Simple implements Seekable {
        @Override // unnamed.Seekable
        public int getBufferedIndex() {
            return -2147483647;
        }

        @Override // unnamed.Seekable
        public long getDurationUs() {
            return -1L;
        }

        @Override // unnamed.Seekable
        public long getOffsetUs(long j) {
            return 0;
        }

        public Unseekable(long j) {
            super(j);
        }
    }
}
