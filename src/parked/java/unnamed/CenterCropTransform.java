/*
 * Pooled bitmap transform that scales an image to cover the requested width and height while
 * keeping its aspect ratio, then crops the centered overflow. The disk cache key is a fixed byte
 * ID, and any two instances are equal with one fixed hash code, so caches treat them all as one
 * transform. The output bitmap comes from the pool and is drawn through the shared matrix helper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class CenterCropTransform extends PooledBitmapTransform
{
    public static final byte[] ID;
    
    @Override
    public final void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        messageDigest.update(CenterCropTransform.ID);
    }
    
    @Override
    public final Bitmap transform(@NonNull final BitmapPool bitmapPool, @NonNull final Bitmap bitmap, final int width, final int height) {
        final Paint paint = BitmapTransforms.DEFAULT_PAINT;
        // An exact size match returns the input bitmap itself, so no pooled bitmap is taken.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        final Matrix matrix = new Matrix();
        final float scale;
        float dx = 0.0F;
        float dy = 0.0F;
        // Scale so that the bitmap covers the target, then center the overflow
        if (bitmap.getWidth() * height > bitmap.getHeight() * width) {
            // Example: a 200x100 source for 100x100 gives 200*100 > 100*100, so scale = 100/100 =
            // 1.0 and dx = (100 - 200) * 0.5 = -50, shifting the image left by half its overflow.
            scale = (float) height / bitmap.getHeight();
            dx = (width - bitmap.getWidth() * scale) * 0.5F;
        } else {
            scale = (float) width / bitmap.getWidth();
            dy = (height - bitmap.getHeight() * scale) * 0.5F;
        }
        matrix.setScale(scale, scale);
        // The translation gets 0.5 added and is then truncated to whole pixels.
        matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
        // A source with no config falls back to ARGB_8888 for the pooled output.
        final Bitmap result = bitmapPool.get(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(bitmap.hasAlpha());
        BitmapTransforms.applyMatrix(bitmap, result, matrix);
        return result;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof CenterCropTransform;
    }
    
    @Override
    public final int hashCode() {
        // The constant hash code matches equals, which treats every instance as equal.
        return -599754482;
    }
    
    static {
        ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Request2.CHARSET);
    }
}
