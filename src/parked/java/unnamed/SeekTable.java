/*
 * Per-stream seek index. The constructor builds a four-byte chunk signature from the track type
 * and two ASCII digits of the stream number, and derives the duration from the header's length,
 * scale and rate. Arrays of 512 offsets and sample counts hold the seek points, and getSeekPoints
 * converts a time to a sample index and returns the floor point together with the next one when
 * the match is not exact.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTable
{
    public final StreamHeader header;
    public final TrackSink output;
    public final int idTag;
    public final long durationUs;
    public final int signature;
    public int blockSize;
    public int maxBlockSize;
    public int minBlockSize;
    public int maxFrameSize;
    public int minFrameSize;
    public int segmentCount;
    public long lastPosition;
    public int[] sampleCounts;
    public long[] offsets;
    
    public SeekTable(final int streamNumber, final StreamHeader header, final TrackSink output) {
        super();
        this.header = header;
        final int trackType = header.getTrackType();
        // Only track types 1 and 2 are accepted; any other type fails here.
        Checks.checkArgument(trackType == 1 || trackType == 2);
        final int chunkType = (trackType == 2) ? 1667497984 : 1651965952;
        // Example: stream 3 gives tens '0' (48) and units '3' (51), so streamId = (51 << 8) | 48 =
        // 0x3330.
        final int tens = streamNumber / 10 + 48;
        // Two ASCII digits of the stream number in the low bytes
        final int streamId = streamNumber % 10 + 48 << 8 | tens;
        this.signature = chunkType | streamId;
        final int blockSize = header.length;
        final long durationUs = header.scale * 1000000L;
        final long rate = header.rate;
        // durationUs = length * scale * 1,000,000 / rate, rounded down: length 100, scale 1, rate
        // 25 give 4,000,000.
        this.durationUs = TimeArrays.scaleValue(blockSize, durationUs, rate, RoundingMode.DOWN);
        this.output = output;
        // Only type 2 tracks get an ID tag; others keep -1.
        this.idTag = ((trackType == 2) ? (streamId | 0x62640000) : -1);
        // -1 marks that no position has been recorded yet.
        this.lastPosition = -1L;
        this.offsets = new long[512];
        this.sampleCounts = new int[512];
        this.blockSize = blockSize;
    }
    
    public final SeekMapping.Points getSeekPoints(final long timeUs) {
        // With no segments, both returned points sit at time 0 with lastPosition as the position.
        if (this.segmentCount == 0) {
            final SeekPosition point = new SeekPosition(0L, this.lastPosition);
            return new SeekMapping.Points(point, point);
        }
        // durationUs / blockSize is the time per sample: 4,000,000 / 100 = 40,000 µs, so 100,000
        // µs maps to index 2.
        final int sampleIndex = (int)(timeUs / (this.durationUs * 1L / this.blockSize));
        final int index = TimeArrays.binarySearchFloor(this.sampleCounts, sampleIndex, true, true);
        if (this.sampleCounts[index] == sampleIndex) {
            final SeekPosition point = this.getSeekPoint(index);
            return new SeekMapping.Points(point, point);
        }
        final SeekPosition seekPoint = this.getSeekPoint(index);
        // A non-exact match is paired with the following entry when the array has one.
        if (index + 1 < this.offsets.length) {
            return new SeekMapping.Points(seekPoint, this.getSeekPoint(index + 1));
        }
        return new SeekMapping.Points(seekPoint, seekPoint);
    }
    
    public final SeekPosition getSeekPoint(final int index) {
        // The point's time is the per-sample duration times the stored sample count.
        return new SeekPosition(this.durationUs * 1L / this.blockSize * this.sampleCounts[index], this.offsets[index]);
    }
}
