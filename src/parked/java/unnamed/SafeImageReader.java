/*
 * Wraps an ImageReader so that every call, including close and listener changes, runs while
 * holding one lock, and turns each acquired image into a camera image wrapper. A listener set here
 * is dispatched through an ImageAvailableDispatcher on the handler from HandlerHolder, and
 * listenerDetached records whether one is currently attached.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class SafeImageReader implements ImageReaderProxy {
    public final ImageReader imageReader;
    /**
     * True from construction until setOnImageAvailableListener runs, and true again after
     * clearOnImageAvailableListener.
     */
    public boolean listenerDetached;
    /**
     * Guards the reader and listenerDetached; every method of this class synchronizes on it.
     */
    public final Object lock = new Object();

    public SafeImageReader(ImageReader imageReader) {
        this.listenerDetached = true;
        this.imageReader = imageReader;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            this.imageReader.close();
        }
    }

    @Override
    public final int getHeight() {
        int height;
        synchronized (this.lock) {
            height = this.imageReader.getHeight();
        }
        return height;
    }

    @Override
    public final int getWidth() {
        int width;
        synchronized (this.lock) {
            width = this.imageReader.getWidth();
        }
        return width;
    }

    @Override
    public final Surface getSurface() {
        Surface surface;
        synchronized (this.lock) {
            surface = this.imageReader.getSurface();
        }
        return surface;
    }

    @Override
    public final androidx.camera.core.e acquireLatestImage() {
        synchronized (this.lock) {
            Image latestImage = null;
            try {
                latestImage = this.imageReader.acquireLatestImage();
            } catch (RuntimeException e) {
                // Only a RuntimeException with exactly this message is swallowed and reported as
                // no image; any other is rethrown.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            // A null image, whether because none was queued or because the exception above was
            // swallowed, returns null instead of a wrapper.
            if (latestImage == null) {
                return null;
            }
            return new androidx.camera.core.a(latestImage);
        }
    }

    @Override
    public final int getImageFormat() {
        int imageFormat;
        synchronized (this.lock) {
            imageFormat = this.imageReader.getImageFormat();
        }
        return imageFormat;
    }

    @Override
    public final void clearOnImageAvailableListener() {
        synchronized (this.lock) {
            this.listenerDetached = true;
            this.imageReader.setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public final int getMaxImages() {
        int maxImages;
        synchronized (this.lock) {
            maxImages = this.imageReader.getMaxImages();
        }
        return maxImages;
    }

    @Override
    public final void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, Executor executor) {
        synchronized (this.lock) {
            this.listenerDetached = false;
            // Replaces any earlier listener on the reader; the dispatcher receives this reader,
            // the executor and the caller's listener.
            this.imageReader.setOnImageAvailableListener(new ImageAvailableDispatcher(this, executor, listener), HandlerHolder.getInstance());
        }
    }

    @Override
    public final androidx.camera.core.e acquireNextImage() {
        synchronized (this.lock) {
            Image nextImage = null;
            try {
                nextImage = this.imageReader.acquireNextImage();
            } catch (RuntimeException e) {
                // Handled the same way as in acquireLatestImage: this one message yields null, and
                // any other RuntimeException propagates.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (nextImage == null) {
                return null;
            }
            return new androidx.camera.core.a(nextImage);
        }
    }
}
