/*
 * Lets Glide read a ByteBuffer again from its start. The Factory wraps each buffer in a rewinder,
 * and rewindAndGet moves the position back to zero and returns that same buffer.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public static final class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public final DataRewinder<ByteBuffer> build(@NonNull ByteBuffer byteBuffer) {
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override
        @NonNull
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    @NonNull
    public final ByteBuffer rewindAndGet() {
        ByteBuffer byteBuffer = this.buffer;
        // Only the position is reset; the limit stays as it is.
        byteBuffer.position(0);
        return byteBuffer;
    }

    /**
     * Nothing is released here.
     */
    @Override
    public final void cleanup() {
    }
}
