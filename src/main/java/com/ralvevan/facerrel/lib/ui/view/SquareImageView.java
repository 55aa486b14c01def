/*
 * An ImageView that derives one side from the other using an aspect ratio read from XML. It also
 * serves as a Picasso Target, so loaded, failed and placeholder images are set on it directly. The
 * ratio is width divided by height and is applied only when at least one side is measured EXACTLY;
 * a ratio of 0 instead makes the view a square sized by its measured width.
 */
package com.ralvevan.facerrel.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * An ImageView that lets you specify a desired aspect ratio.
 */
public class SquareImageView extends ImageView implements Target {
    /**
     * Width divided by height; for example, 2.0 turns a 400px exact width into a 200px height.
     */
    public final float aspectRatio;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Extract the values from the style
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
        // Without the attribute the ratio defaults to 1.0, which gives a square.
        aspectRatio = a.getFloat(R.styleable.SquareImageView_aspectRatio2, 1.0f);
        a.recycle();
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Extract the values from the style
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
        this.aspectRatio = a.getFloat(R.styleable.SquareImageView_aspectRatio2, 1.0f);
        a.recycle();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.setImageBitmap(bitmap);
        ViewGroup parent = (ViewGroup) this.getParent();
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A null error drawable leaves whatever image was already showing.
        if (errorDrawable != null) {
            this.setImageDrawable(errorDrawable);
        }

        ViewGroup parent = (ViewGroup) this.getParent();
    }

    @Override
    public final void onPrepareLoad(Drawable placeholderDrawable) {
        // Both branches set the placeholder, so a null placeholder clears the previous image while
        // loading.
        if (placeholderDrawable != null) {
            this.setImageDrawable(placeholderDrawable);
        } else {
            this.setImageDrawable(null);
        }

        ViewGroup parent = (ViewGroup) this.getParent();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero is handled separately, which also keeps the divisions below from dividing by zero.
        if (aspectRatio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Simply make the height equal to the width
            int size = getMeasuredWidth();
            setMeasuredDimension(size, size);

        } else {
            // Get the forced expected dimensions
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Using the Aspect Ratio as a multiplier, update our "desired" dimension
            if (heightMode == MeasureSpec.EXACTLY) {
                // When both sides are exact, the width wins and the height is recomputed. A zero
                // exact width falls back to deriving the width from the height; for example,
                // height 300 at ratio 1.5 gives width 450.
                if ((widthMode == MeasureSpec.EXACTLY) && widthSize != 0) {
                    int desiredHeight = (int) (widthSize / aspectRatio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
                } else {
                    int desiredWidth = (int) (heightSize * aspectRatio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // Only the width is exact here; for example, 300 at ratio 0.75 gives a height of
                // 400.
                int desiredHeight = (int) (widthSize / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
            } else {
                // Layout mode is unsupported; use default measuring technique
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Re-perform normal measurement to update internal measurements
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


}
