/*
 * Resource decoder that accepts every source and wraps it as a Bitmap resource, reporting the
 * bitmap's byte size and leaving recycle empty.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapResourceDecoder
        implements ResourceDecoder {
    @Override
    public final boolean handles(@NonNull Object object, @NonNull Options options) {
        return true;
    }

    @Override
    public final Resource decode(@NonNull Object object, int width, int height, @NonNull Options options) {
        // Width, height and options are not used; a source that is not a Bitmap throws
        // ClassCastException here.
        return new BitmapResource((Bitmap) object);
    }

    public static final class BitmapResource implements Resource {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final void recycle() {
        }

        @Override
        @NonNull
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final int getSize() {
            // Recomputed from the bitmap on each call rather than stored.
            return Util.getBitmapByteSize(this.bitmap);
        }

        @Override
        @NonNull
        public final Object get() {
            return this.bitmap;
        }
    }
}
