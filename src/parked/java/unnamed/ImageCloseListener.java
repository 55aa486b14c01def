/*
 * Counts down open images on an image reader each time one is closed, then forwards the image to
 * the reader's operator.
 */
package unnamed;

import androidx.camera.core.b;
import androidx.camera.core.g;

public final class ImageCloseListener implements b.a {
    public final g owner;

    public ImageCloseListener(g reader) {
        owner = reader;
    }

    @Override
    public final void f(b image) {
        g reader = owner;
        Ct3 surfaceOperator;
        synchronized (reader.a) {
            // The count update and the close decision happen under the reader's lock, so the
            // reader is closed only once c is set and the count has just reached zero.
            int i = reader.b;
            reader.b = i - 1;
            if (reader.c) {
                if (i - 1 == 0) {
                    reader.close();
                }
            }
            surfaceOperator = reader.f;
        }
        // The image is forwarded outside the lock, using the operator read inside it.
        if (surfaceOperator != null) {
            surfaceOperator.f(image);
        }
    }
}
