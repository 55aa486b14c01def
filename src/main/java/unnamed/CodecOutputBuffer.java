/*
 * Exposes one codec output buffer's data, metadata, timestamp, key-frame flag and size, and can be
 * closed after use.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface CodecOutputBuffer extends AutoCloseable {
    MediaCodec.BufferInfo getBufferInfo();

    ByteBuffer getBuffer();

    long getPresentationTimeUs();

    boolean isKeyFrame();

    long size();
}
