/*
 * Fetches an image over a URLConnection and decodes it to a Bitmap, rejecting anything over
 * 1,048,576 bytes either by its declared Content-Length or by the bytes actually read. The size is
 * checked twice because a server may omit or understate the length. close cancels whatever Future
 * the caller stored in downloadFuture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Downloads an image from a URL.
 */
public final class ImageFetcher implements Closeable {

    private static final String TAG = "FirebaseMessaging";
    // Only download content that is no longer than 1 MB.
    private static final int MAX_SIZE_BYTES = 1 << 20;

    public final URL url;
    public volatile Future<?> downloadFuture;
    public Task<Bitmap> task;

    public ImageFetcher(URL url) {
        this.url = url;
    }

    // Cancels the running download.
    @Override
    public final void close() {
        downloadFuture.cancel(true);
    }

    public final Bitmap downloadBitmap() throws IOException {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Objects.toString(url);
        }

        URLConnection connection = url.openConnection();

        // getContentLength returns -1 when the header is absent, so this early check only rejects
        // a declared length above 1,048,576.
        if (connection.getContentLength() > MAX_SIZE_BYTES) {
            throw new IOException("Content-Length exceeds max size of " + MAX_SIZE_BYTES);
        }

        byte[] bytes;
        // try-with-resources closes the stream even when reading throws.
        try (InputStream inputStream = connection.getInputStream()) {
            bytes = ByteStreamUtils.toByteArray(new ByteStreamUtils.LimitedInputStream(inputStream));
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            int length = bytes.length;
            Objects.toString(url);
        }

        // Make sure the size is small enough, in case the server didn't set Content-Length or fibbed.
        if (bytes.length > MAX_SIZE_BYTES) {
            throw new IOException("Image exceeds max size of " + MAX_SIZE_BYTES);
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // BitmapFactory returns null rather than throwing for data it cannot decode, so that case
        // is turned into an IOException naming the URL.
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + url);
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Objects.toString(url);
        }
        return bitmap;
    }
}
