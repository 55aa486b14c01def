/*
 * Sizes an ImageView so its width and height keep the ratio scaleFactorX : scaleFactorY. If
 * neither dimension is EXACTLY, each side is the larger offered size times its own factor. If only
 * one side is EXACTLY, that side keeps its size and the other follows from the ratio. If both are
 * EXACTLY, both offered sizes are kept. Both factors start at 1, and onMeasure reads them through
 * synchronized getters, so values set from another thread are visible to it.
 */
package com.ralvevan.facerrel.lib.renderer.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that reports to extended View classes that it is scaled non-uniformly, allowing it to be re-sized proportionately larger/smaller.
 */
public class ProportionallyScaledImageView extends ImageView {

    // Properties to describe the scale factor of this view.
    public float scaleFactorX = 1;
    public float scaleFactorY = 1;

    public ProportionallyScaledImageView(Context context) {
        super(context);
    }

    public ProportionallyScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionallyScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final synchronized float getScaleFactorX() {
        return scaleFactorX;
    }

    public final synchronized float getScaleFactorY() {
        return scaleFactorY;
    }

    public final synchronized void setScaleFactorX(float factor) {
        this.scaleFactorX = factor;
    }

    public final synchronized void setScaleFactorY(float factor) {
        this.scaleFactorY = factor;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The larger of the two offered sizes sets the scale for both sides, so a wide or tall
        // offer still keeps the ratio. Example: offered 300 by 200 with factors 1 and 0.5 gives a
        // base of 300, so width is 300 and height is 150.
        float baseSize = sizeWidth >= sizeHeight ? sizeWidth : sizeHeight;

        int width = (int)(baseSize * getScaleFactorX());
        int height = (int)(baseSize * getScaleFactorY());

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            //Must be this size
            width = sizeWidth;
            height = sizeHeight;

            // Example: width EXACTLY 200, height AT_MOST 400, factors 1 and 0.5 give a height of
            // 200 * 0.5 / 1 = 100.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                //Can't be bigger than...
                height = (int)(sizeWidth * (getScaleFactorY() / getScaleFactorX()));
            }
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = sizeHeight;

            // This is the inverse ratio. Example: height EXACTLY 100 with factors 1 and 0.5 gives
            // a width of 100 * 1 / 0.5 = 200.
            width = (int)(sizeHeight * (getScaleFactorX() / getScaleFactorY()));
        }

        //Set the size
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
