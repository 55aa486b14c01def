/*
 * Measures a plain View so its width and height keep the ratio scaleFactorX : scaleFactorY. When
 * the parent fixes neither side, both sides are the larger offered size multiplied by their
 * factor. When the parent fixes one side, that side is kept and the other is derived through the
 * ratio. When it fixes both, the offered sizes stand. The factors default to 1 and are read
 * through synchronized getters, so a change made on another thread is visible here.
 */
package com.ralvevan.facerrel.lib.renderer.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A  View that reports to extended View classes that it is scaled non-uniformly, allowing it to be re-sized proportionately larger/smaller.
 */
public class ProportionallyScaledView extends View {

    // Properties to describe the scale factor of this view.
    public float scaleFactorX = 1;
    public float scaleFactorY = 1;

    public ProportionallyScaledView(Context context) {
        super(context);
    }

    public ProportionallyScaledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionallyScaledView(Context context, AttributeSet attrs, int defStyle) {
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

        // Using the larger offered side as the base keeps the ratio whatever the shape of the
        // offer. Example: offered 200 by 400 with factors 0.5 and 1 gives a base of 400, so width
        // is 200 and height is 400.
        float baseSize = sizeWidth >= sizeHeight ? sizeWidth : sizeHeight;

        int width = (int)(baseSize * getScaleFactorX());
        int height = (int)(baseSize * getScaleFactorY());

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            //Must be this size
            width = sizeWidth;
            height = sizeHeight;

            // Example: width EXACTLY 300, height UNSPECIFIED, factors 2 and 1 give a height of 300
            // * 1 / 2 = 150.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                //Can't be bigger than...
                height = (int)(sizeWidth * (getScaleFactorY() / getScaleFactorX()));
            }
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = sizeHeight;

            // Example: height EXACTLY 150 with factors 2 and 1 gives a width of 150 * 2 / 1 = 300.
            width = (int)(sizeHeight * (getScaleFactorX() / getScaleFactorY()));
        }

        //Set the size
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
