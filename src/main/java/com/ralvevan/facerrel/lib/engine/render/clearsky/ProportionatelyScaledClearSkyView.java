package com.ralvevan.facerrel.lib.engine.render.clearsky;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;

/**
 * A render view measured as a fraction of the larger offered dimension, keeping the ratio of
 * scaleFactorX to scaleFactorY.
 */
public class ProportionatelyScaledClearSkyView extends ClearSkyRenderView {

    public float scaleFactorX = 1.0f;
    public float scaleFactorY = 1.0f;
    /**
     * Default scale, used when the layoutScale attribute is missing and for any value other than
     * "tabletLayoutScale".
     */
    public float layoutScale = 0.4059701f;
    private void setLayoutScale(final AttributeSet attrs) {

        Context cfxView = this.getContext();
        // Only the string "tabletLayoutScale" selects 0.175. A missing attribute leaves
        // layoutScale unchanged.
        TypedArray typedArray = cfxView.obtainStyledAttributes(attrs, R.styleable.ProportionatelyScaledClearSkyView);
        String value = typedArray.getString(R.styleable.ProportionatelyScaledClearSkyView_layoutScale);
        typedArray.recycle();
        if (value != null) {
            this.layoutScale = value.equals("tabletLayoutScale")
                    ? 0.175f
                    : 0.4059701f;
        }

    }

    public final synchronized float getScaleFactorX() {
        return this.scaleFactorX;
    }

    public final synchronized void setScaleFactorX(float scaleFactorX) {
        this.scaleFactorX = scaleFactorX;
    }

    public final synchronized float getScaleFactorY() {
        return this.scaleFactorY;
    }

    public final synchronized void setScaleFactorY(float scaleFactorY) {
        this.scaleFactorY = scaleFactorY;
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     * <p>
     * <p><strong>CONTRACT:</strong> When overriding this method, you
     * <em>must</em> call {@link #setMeasuredDimension(int, int)} to store the
     * measured width and height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@link #onMeasure(int, int)} is a valid use.
     * <p>
     * <p>The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override {@link #onMeasure(int, int)} to provide better measurements of
     * their content.
     * <p>
     * <p>If this method is overridden, it is the subclass's responsibility to make sure the
     * measured height and width are at least the view's minimum height and width
     * ({@link #getSuggestedMinimumHeight()} and {@link #getSuggestedMinimumWidth()}).
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @see #getMeasuredWidth()
     * @see #getMeasuredHeight()
     * @see #setMeasuredDimension(int, int)
     * @see #getSuggestedMinimumHeight()
     * @see #getSuggestedMinimumWidth()
     * @see View.MeasureSpec#getMode(int)
     * @see View.MeasureSpec#getSize(int)
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Get the proposed dimensions:
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Base the view's scale on the larger of the two dimensions:
        int smallestDimension;

        // The larger dimension is taken despite the variable name. For example, 400x300 offered
        // gives 400.
        if (width >= height) {

            smallestDimension = width;
        } else {

            smallestDimension = height;
        }

        // Calculate the proportional scaled size of the view on width and height:
        int proportionalWidth = (int) (smallestDimension * getScaleFactorX());
        // Example: 400 * 0.4059701 = 162.39, truncated to 162. With one dimension EXACTLY, the
        // other is derived from it by the factor ratio, so equal factors give equal width and
        // height. Both factors must be non-zero.
        int proportionalHeight = (int) (smallestDimension * getScaleFactorY());

        // If width measuring mode is EXACTLY then measure height from width
        // and vice versa
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {

            // Convert width, if EXACTLY specified
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {

                // Calculate height as proportionally scaled width
                height = (int) (((float) this.getScaleFactorY() / (float) this.getScaleFactorX()) * (float) width);
            }

        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {

            // Calculate width as proportionally scaled height
            width = (int) (((float) this.getScaleFactorX() / (float) this.getScaleFactorY()) * (float) height);
        } else {

            // Neither dimension is exact, use the proportional sizes
            height = proportionalHeight;
            // Only when neither mode is EXACTLY are the proportional sizes of the larger dimension
            // used.
            width = proportionalWidth;
        }

        // Calculate a spec which reflects the current spec
        int scaledWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        int scaledHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));

        // Set the measured dimensions:
        this.setMeasuredDimension(MeasureSpec.getSize(scaledWidthSpec), MeasureSpec.getSize(scaledHeightSpec));

    }

    public ProportionatelyScaledClearSkyView(Context context) {
        // No attributes are read here, so both factors stay 1.0 and an unconstrained measure takes
        // the whole larger dimension.
        super(context);
    }

    public ProportionatelyScaledClearSkyView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Retrieve custom attributes
        this.setLayoutScale(attrs);
        // Both factors get the same value, so unconstrained measurement is square.
        this.setScaleFactorX(this.layoutScale);
        this.setScaleFactorY(this.layoutScale);

    }

    public ProportionatelyScaledClearSkyView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // Retrieve custom attributes
        this.setLayoutScale(attrs);
        this.setScaleFactorX(this.layoutScale);
        this.setScaleFactorY(this.layoutScale);

    }
}
