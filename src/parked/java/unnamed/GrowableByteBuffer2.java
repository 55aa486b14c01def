/*
 * Keeps a byte buffer that grows on demand, allocated on the heap or directly according to a mode
 * fixed at construction. ensureCapacity makes room for a number of bytes past the current position
 * and copies bytes already written into any larger replacement. clear2 resets the flags and
 * rewinds the buffer without freeing it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GrowableByteBuffer2 extends FlaggedBuffer {
    public ByteBuffer buffer;
    public long offset;

    public final CryptoData bufferHolder = new CryptoData();

    public final int bufferMode;

    /**
     * Creates a buffer that allocates its data with the given mode.
     *
     * @param bufferMode 1 for heap buffers, 2 for direct buffers; any other value disables allocation.
     */
    public GrowableByteBuffer2(int bufferMode) {
        this.bufferMode = bufferMode;
    }

    @Override
    public final void clear2() {
        flags = 0;

        if (this.buffer != null) {
            ((Buffer) this.buffer).clear();
        }
    }

    public final ByteBuffer allocate(int capacity) {
        if (this.bufferMode == 1) {
            return ByteBuffer.allocate(capacity);
        } else if (this.bufferMode == 2) {
            return ByteBuffer.allocateDirect(capacity);
        } else {
            // When the mode is neither 1 nor 2, allocation fails; the message uses the current
            // capacity, or 0 if there is no buffer yet, and the requested size.
            throw new IllegalStateException(TextUtil.joinNumbers(this.buffer == null ? 0 : this.buffer.capacity(), capacity, "Buffer too small (", " < ", ")"));
        }
    }


    public final void ensureCapacity(int required) {
        if (this.buffer == null) {
            this.buffer = allocate(required);
            return;
        }

        int capacity = buffer.capacity();
        int position = this.buffer.position();

        // The request counts from the current position. For example, position 10 and required 6
        // need a capacity of 16, and a buffer of 16 or more is kept as it is.
        required += position;
        if (capacity >= required) {
            return;
        }

        // Do reallocation, keeping the bytes written so far
        ByteBuffer temp = allocate(required);

        // Copies bytes 0 to position-1 into the new buffer, which leaves its position where the
        // old one stood.
        if (position > 0) {
            ((Buffer) this.buffer).position(0);
            ((Buffer) this.buffer).limit(position);
            temp.put(this.buffer);
        }

        this.buffer = temp;
    }
}
