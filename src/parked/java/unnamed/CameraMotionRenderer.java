/*
 * Renderer for tracks with the camera-motion MIME type. Each render call pulls samples from the
 * source into one reused input buffer. It decodes each 16-byte payload into three floats and
 * passes them, with a stream-relative time, to the MotionListener installed through handleMessage.
 * Disabling and position resets call onReset on that listener.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends RendererBase {
    /**
     * Time of the last sample read. It is set to Long.MIN_VALUE on a position reset, so the next
     * render pass reads regardless of position.
     */
    public long lastTimestampUs;
    public MotionListener cameraListener;
    public final DecoderInputBuffer inputBuffer;
    public final PacketBuffer scratch;

    /**
     * One input buffer and one packet reader are reused for every sample.
     */
    public CameraMotionRenderer() {
        super(6);
        this.inputBuffer = new DecoderInputBuffer(1);
        this.scratch = new PacketBuffer();
    }

    @Override
    public final void onDisable() {
        MotionListener listener = this.cameraListener;
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        this.lastTimestampUs = Long.MIN_VALUE;
        MotionListener listener = this.cameraListener;
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        // Only the camera-motion MIME type gets non-zero capability flags; every other format gets
        // all zeros.
        return "application/x-camera-motion".equals(format.mimeType) ? CapabilityFlags.create(4, 0, 0, 0) : CapabilityFlags.create(0, 0, 0, 0);
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Reads motion samples up to 100 ms ahead of the playback position.
        while (!hasReadToEnd() && this.lastTimestampUs < 100000 + positionUs) {
            // With positionUs at 2,000,000, reading continues until a sample stamped 2,100,000 or
            // later has been read, or the source reaches its end.
            DecoderInputBuffer buffer = this.inputBuffer;
            buffer.h();
            FormatSlot holder = this.formatHolder;
            holder.clear();
            // Only a read result of -4, on a buffer without flag 4, is handled as a sample; any
            // other outcome ends this render pass.
            if (readSource(holder, buffer, 0) == -4 && !buffer.g(4)) {
                this.lastTimestampUs = buffer.f;
                // Samples earlier than lastResetPositionUs still advance lastTimestampUs, so the
                // loop moves on, but they are not delivered. After a reset to 5,000,000, a sample
                // at 4,990,000 is skipped.
                boolean isDecodeOnly = this.lastTimestampUs < this.lastResetPositionUs;
                if (this.cameraListener != null && !isDecodeOnly) {
                    buffer.k();
                    ByteBuffer data = buffer.d;
                    String str = TimeArrays.LABEL;
                    float[] values = null;
                    // Only a 16-byte payload is decoded. The first 4 bytes are skipped and the
                    // remaining 12 are read as three ints, reinterpreted as floats. Payloads of
                    // any other size are dropped without notice.
                    if (data.remaining() == 16) {
                        byte[] array = data.array();
                        int limit = data.limit();
                        PacketBuffer packet = this.scratch;
                        packet.reset(limit, array);
                        packet.setPosition(data.arrayOffset() + 4);
                        values = new float[3];
                        for (int i = 0; i < 3; i++) {
                            values[i] = Float.intBitsToFloat(packet.readInt());
                        }
                    }
                    if (values != null) {
                        // The listener gets the sample time minus streamOffsetUs.
                        this.cameraListener.onMotion(this.lastTimestampUs - this.streamOffsetUs, values);
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        // Only message type 8 is handled: it replaces the listener. All other types are ignored.
        if (messageType == 8) {
            this.cameraListener = (MotionListener) message;
        }
    }
}
