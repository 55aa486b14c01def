/*
 * Casts a Comparable to an image decoder source; any other object type throws ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class ImageDecoderSources {
    public static ImageDecoder.Source toImageSource(Comparable comparable) {
        return (ImageDecoder.Source) comparable;
    }
}
