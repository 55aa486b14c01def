/*
 * Reads a pixmap from a deflate-compressed file. The header is three big-endian ints: width,
 * height and format code. Raw pixel bytes follow and are copied into the new pixmap's pixel buffer
 * through a shared 32000-byte scratch array. Any failure is rethrown as a GdxRuntimeException
 * naming the file, and the stream is closed quietly in every case.
 */
package unnamed;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.zip.InflaterInputStream;

public final class PixmapLoader {

    public static final class PixmapBufferHolder {
        /**
         * One scratch array shared by every load and guarded by synchronizing on itself.
         */
        public static final byte[] buffer = new byte[32000];
    }

    public static PixmapImage loadPixmap(FileSource file) {
        byte[] bArr = PixmapBufferHolder.buffer;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new InflaterInputStream(new BufferedInputStream(file.read())));
            int width = dataInputStream.readInt();
            int height = dataInputStream.readInt();
            // The format int is converted by fromGdx2DPixmapFormat before the pixmap is allocated.
            PixmapImage pixmap = new PixmapImage(width, height, PixmapImage.Format.fromGdx2DPixmapFormat(dataInputStream.readInt()));
            ByteBuffer pixels = pixmap.getPixels();
            // Opens the whole buffer for writing, so the copy starts at byte 0 and may fill the
            // full capacity.
            pixels.position(0);
            pixels.limit(pixels.capacity());
            // The shared buffer is held for the whole copy.
            synchronized (bArr) {
                while (true) {
                    int read = dataInputStream.read(bArr);
                    // read returns -1 at the end of the stream, which stops the copy.
                    if (read <= 0) {
                        break;
                    }
                    // More bytes than the buffer holds makes put throw; the catch below turns that
                    // into a GdxRuntimeException.
                    pixels.put(bArr, 0, read);
                }
            }
            // Rewinds the buffer so the caller reads the pixels from the start.
            pixels.position(0);
            pixels.limit(pixels.capacity());
            return pixmap;
        } catch (Exception e) {
            throw new GdxRuntimeException("Couldn't read Pixmap from file '" + file + "'", e);
        } finally {
            Streams.closeQuietly(dataInputStream);
        }
    }
}
