/*
 * Video sink contract in which each of the seven methods has a default that throws
 * UnsupportedOperationException. An implementer overrides only the operations it supports, and
 * calls to any method left at its default fail at run time instead of at compile time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.media3.decoder.DecoderInputBuffer;

public interface VideoSink2 {

    default Surface getSurface() {
        throw new UnsupportedOperationException();
    }

    default int queueBitmap(Bitmap bitmap, FrameTiming frameInfo) {
        throw new UnsupportedOperationException();
    }

    default boolean isReady() {
        throw new UnsupportedOperationException();
    }

    default int getPendingCount() {
        throw new UnsupportedOperationException();
    }

    default DecoderInputBuffer getInputBuffer() {
        throw new UnsupportedOperationException();
    }

    default void signalEndOfStream() {
        throw new UnsupportedOperationException();
    }

    default boolean releaseOutputBuffer(long bufferPresentationTimeUs) {
        throw new UnsupportedOperationException();
    }
}
