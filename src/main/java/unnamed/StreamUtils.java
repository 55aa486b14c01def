package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public final class StreamUtils {

    /**
     * Null is ignored, and every Throwable from close() is swallowed, Errors included.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    public static final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
        public ExposedByteArrayOutputStream(int i) {
            super(i);
        }

        @Override // java.io.ByteArrayOutputStream
        public final byte[] toByteArray() {
            byte[] bArr;
            synchronized (this) {
                int i = this.count;
                bArr = this.buf;
                // Only copy when the buffer is not completely filled.
                if (i != bArr.length) {
                    return super.toByteArray();
                }
            }
            // When full, this is the stream's own array, shared with it rather than a copy.
            return bArr;
        }
    }
}
