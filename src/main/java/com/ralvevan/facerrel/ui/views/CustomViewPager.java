/*
 * A ViewPager whose swiping can be switched off and which can size itself to a fixed
 * width-to-height ratio read from XML. pagingEnabled gates both touch interception and touch
 * handling, so only user swipes are affected. aspectRatio is read once in the constructor, and a
 * value of zero keeps the default ViewPager measuring.
 */
package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvevan.facerrel.R;

@SuppressWarnings("unused")
public class CustomViewPager extends ViewPager {

    /**
     * Toggled through setPagingEnabled; only touch input checks it.
     */
    public boolean pagingEnabled = true;

    public final float aspectRatio;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
        // Index 0 is the first attribute of the CustomViewPager styleable, and the default of 0
        // turns ratio sizing off. The TypedArray must be recycled once it has been read.
        this.aspectRatio = styledAttributes.getFloat(0, 0);
        styledAttributes.recycle();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false from both touch methods lets child views still get touches while the
            // pager never scrolls by swiping.
            return false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Fall back to default onMeasure if an aspect ratio is not provided.
        if (this.aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // The ratio is width divided by height. When both dimensions are exact and the width is
        // non-zero, the height is overridden: width 900 with ratio 2.0 gives a height of 450.
        // Otherwise the width is derived from the height, so height 300 with ratio 1.5 gives a
        // width of 450.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            if (widthMode == View.MeasureSpec.EXACTLY && widthSize != 0) {
                // Keep the width and derive the height based on the aspect ratio
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (widthSize / aspectRatio), View.MeasureSpec.EXACTLY);
            } else {
                // derive the width from the height using the aspect ratio
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (heightSize * aspectRatio), View.MeasureSpec.EXACTLY);
            }
        } else {
            // With only the width exact, width 1080 and ratio 1.8 give height 600; the int cast
            // truncates any fraction.
            if (widthMode == View.MeasureSpec.EXACTLY) {

                // Derive the height by using the width and the aspect ratio
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (widthSize / aspectRatio), View.MeasureSpec.EXACTLY);
            } else {

                // Not enough details to calculate anything meaningful
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // When neither dimension is exact, the default measuring is used.
                return;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }
}
