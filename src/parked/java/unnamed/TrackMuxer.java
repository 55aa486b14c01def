/*
 * An interface for a closeable muxer that adds tracks by format, writes sample buffers with their
 * sample info, and accepts an output listener.
 */
package unnamed;

import androidx.media3.muxer.MuxerException;

import java.nio.ByteBuffer;

public interface TrackMuxer extends AutoCloseable {
    void setOutputListener(EntryBatch.Entry entry);

    void writeSampleData(int i, ByteBuffer byteBuffer, SampleInfo sampleInfo) throws MuxerException;

    int addTrack(TrackFormat trackFormat);
}
