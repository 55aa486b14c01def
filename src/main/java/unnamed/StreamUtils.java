/*
 * closeQuietly closes a possibly null Closeable and swallows any Throwable, while the stream
 * subclass returns its own buffer from toByteArray when that buffer is exactly full.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public final class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    public static final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
        public ExposedByteArrayOutputStream(int size) {
            super(size);
        }

        @Override // java.io.ByteArrayOutputStream
        public final byte[] toByteArray() {
            byte[] buffer;
            // Locked like the base class's write methods, so count and buf are read as one
            // consistent pair.
            synchronized (this) {
                int count = this.count;
                buffer = this.buf;
                // Only copy when the buffer is not completely filled.
                if (count != buffer.length) {
                    return super.toByteArray();
                }
            }
            // The live array is returned and shared with the stream: with size 4 and 4 bytes
            // written, buf itself comes back; with 3 written, a 3-byte copy.
            return buffer;
        }
    }
}
