package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A transcoder for converting {@link Drawable} resources to {@code byte[]}.
 * This will delegate to a {@link BitmapBytesTranscoder} or {@link GifBytesTranscoder} for
 * certain drawable types.
 *
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final BitmapPool bitmapPool;
  public final BitmapBytesTranscoder bitmapEncoder;
  public final GifBytesTranscoder gifEncoder;

  /**
   * Constructor for DrawableBytesTranscoder.
   *
   * @param bitmapPool Pool used when wrapping bitmaps of bitmap drawables.
   * @param bitmapEncoder Transcoder used for bitmap drawables.
   * @param gifEncoder Transcoder used for GIF drawables.
   */
  public DrawableBytesTranscoder(
          @NonNull BitmapPool bitmapPool,
          @NonNull BitmapBytesTranscoder bitmapEncoder,
          @NonNull GifBytesTranscoder gifEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }

  @Override
  public final Resource<byte[]> transcode(
          @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    // Only BitmapDrawable and GifDrawable are handled; any other drawable, including null, returns
    // null rather than throwing.
    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // Wraps the drawable's bitmap in a resource tied to bitmapPool, because the bitmap
      // transcoder takes a resource.
      BitmapResourceFactory bitmapResource = BitmapResourceFactory.obtain(bitmapPool, bitmap);

      return bitmapEncoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      // The unchecked cast holds because the check above proved the drawable is a GifDrawable.
      return gifEncoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
    } else {
      // We can only handle Bitmap and Gif Drawables.
      return null;
    }
  }
}
