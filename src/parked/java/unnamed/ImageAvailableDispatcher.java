/*
 * Bridges Android ImageReader image-available callbacks to a listener on a chosen executor. Each
 * callback checks, under the SafeImageReader's lock, that the reader is not closed, and only then
 * submits a SafeImageReaderRunnable carrying the reader and listener. Callbacks that arrive once
 * the reader is closed are dropped without any work being scheduled.
 */
package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {
    public final ImageReaderProxy.OnImageAvailableListener mListener;
    public final Executor mListenerExecutor;
    public final SafeImageReader mSafeImageReader;

    public ImageAvailableDispatcher(SafeImageReader safeImageReader, Executor executor, ImageReaderProxy.OnImageAvailableListener listener) {
        this.mSafeImageReader = safeImageReader;
        this.mListenerExecutor = executor;
        this.mListener = listener;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        SafeImageReader safeImageReader = this.mSafeImageReader;
        Executor executor = this.mListenerExecutor;
        ImageReaderProxy.OnImageAvailableListener listener = this.mListener;
        synchronized (safeImageReader.mLock) {
            if (!safeImageReader.mIsClosed) {
                // The work is handed to the executor rather than run on the ImageReader callback
                // thread.
                executor.execute(new SafeImageReaderRunnable(0, safeImageReader, listener));
            }
        }
    }
}
