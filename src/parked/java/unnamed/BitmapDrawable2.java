/*
 * Drawable that keeps a bitmap, a rotation and a scale, and rebuilds a BitmapLayer whenever any of
 * them changes. The setters, update(l) and collectDrawables all take the object's monitor, so
 * collectDrawables sees the layer left by the last completed setter. update(l) advances the
 * optional bitmap, rotation and scale animations to time l and feeds their values through the
 * setters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class BitmapDrawable2 extends DrawableBase {

    public static final AlignmentSpec defaultGravity = AlignmentSpec.TOP_LEFT;
    /**
     * Current layer handed out by collectDrawables; it is null while there is no usable bitmap.
     */
    public BitmapLayer drawable;
    public Bitmap bitmap;
    public Rect bounds;
    public SizeDimension scaleAnimation;
    public SizeDimension rotationAnimation;
    public CachedValue2<Bitmap> bitmapAnimator;

    public BitmapDrawable2(AlignmentSpec gravity) {
        super(gravity);
    }

    @Override
    public final void collectDrawables(@NonNull ArrayList list) {
        synchronized (this) {
            BitmapLayer drawable = this.drawable;
            if (drawable != null)
                list.add(drawable);
        }
    }

    @Override
    public final AlignmentSpec getGravity() {
        return defaultGravity;
    }

    public final void setBitmap(Bitmap bitmap) {
        synchronized (this) {
            this.bitmap = bitmap;
            // A fresh Rect is made on every call. A null or recycled bitmap leaves empty bounds
            // (0,0,0,0), while a 200x100 bitmap gives right=200 and bottom=100.
            this.bounds = new Rect();
            if (bitmap != null && !bitmap.isRecycled()) {
                this.bounds.right = bitmap.getWidth();
                this.bounds.bottom = bitmap.getHeight();
            }
            this.updateDrawable();
        }
    }

    public final void setScale(float scale) {
        synchronized (this) {
            // The monitor is reentrant, so the nested block on the same object re-acquires it
            // without blocking.
            synchronized (this) {
                this.scale = scale;
                this.markDirty();
            }
            this.updateDrawable();
        }
    }

    /**
     * Every caller shown holds the monitor, so this assignment to drawable is ordered with
     * collectDrawables. A recycled bitmap is treated like null and clears the layer.
     */
    public final void updateDrawable() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap current = this.bitmap;
            Rect bounds = this.bounds;
            float rotation;
            synchronized (this) {
                rotation = this.rotation;
            }
            float scale;
            synchronized (this) {
                scale = this.scale;
            }
            this.drawable = new BitmapLayer(current, bounds, rotation, scale);
        } else {
            this.drawable = null;
        }
    }

    public final void setRotation(float rotation) {
        synchronized (this) {
            synchronized (this) {
                this.rotation = rotation;
                this.markDirty();
            }
            this.updateDrawable();
        }
    }

    @Override
    public final boolean update(long l) {
        synchronized (this) {
            super.update(l);
            // Each animation is advanced to time l before its value is read, so the setters
            // receive this frame's value.
            if (bitmapAnimator != null) {
                bitmapAnimator.isValidAt(l);
                this.setBitmap(bitmapAnimator.get());
            }
            if (this.rotationAnimation != null) {
                this.rotationAnimation.advance(l);
                this.setRotation((Float) this.rotationAnimation.get());
            }
            if (this.scaleAnimation != null) {
                this.scaleAnimation.advance(l);
                this.setScale((Float) this.scaleAnimation.get());
            }

        }
        // Always reports true, whatever the animations did.
        return true;
    }
}
