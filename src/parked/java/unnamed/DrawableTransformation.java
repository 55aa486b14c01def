/*
 * Applies a Bitmap transformation to a Drawable resource: the drawable is converted to a pooled
 * bitmap, that bitmap is transformed, and a changed result is wrapped back into a drawable
 * resource. Equality, hash code and disk cache key come only from the wrapped bitmap
 * transformation, so doTypeCheck does not affect them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A {@link ResourceTransformation} that simply wraps the {@link ResourceTransformation} that
 * operates on {@link android.graphics.Bitmap}s.
 */
public final class DrawableTransformation implements ResourceTransformation<Drawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;
    public final boolean doTypeCheck;

    public DrawableTransformation(ResourceTransformation<Bitmap> bitmapTransformation,
                                  boolean doTypeCheck) {
        this.bitmapTransformation = bitmapTransformation;
        this.doTypeCheck = doTypeCheck;
    }

    @NonNull
    @Override
    public final Resource2<Drawable> transform(@NonNull Context context,
                                        @NonNull Resource2<Drawable> resource, int outWidth, int outHeight) {
        // Gets the bitmap pool from the Glide instance for this context and passes it to
        // DrawableConverter for the conversion.
        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).a;
        Drawable drawable = resource.get();
        BitmapResource bitmapResource = DrawableConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource != null) {
            Resource2<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
            // A resource other than the converted one means the bitmap changed. It is wrapped as a
            // BitmapDrawableResource and cast to the Drawable resource type.
            if (!transformed.equals(bitmapResource)) {
                return (Resource2<Drawable>) (Resource2) new BitmapDrawableResource(context.getResources(), transformed);
            } else {
                // The result is unchanged, so the converted bitmap is recycled and the caller's
                // original resource is returned as it is.
                transformed.recycle();
                return resource;
            }
        } else if (doTypeCheck) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        } else {
            return resource;
        }
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
