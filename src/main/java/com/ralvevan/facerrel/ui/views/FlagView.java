package com.ralvevan.facerrel.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ralvevan.facerrel.R;

import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils;

/**
 * A view that is a flag, of sorts. It can have an icon on it, and can optionally animate.
 */
public class FlagView extends View {

    public Path path;
    public PointF point;

    public final Paint fillPaint = new Paint();
    public final Paint bitmapPaint = new Paint();

    public int flagColor;

    public Bitmap icon;

    /** The unscaled icon and the last scaled copy made from it */
    private Bitmap sourceIcon;
    private Bitmap scaledIcon;

    /** Whether the animator was running when the view was detached */
    private boolean resumeAnimation = false;

    /** Whether the flag should animate */
    public boolean animating = false;

    /** The animator */
    public final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f);

    /** Shared context */
    public Context context;

    public FlagView(Context context) {
        super(context);

        // Initialize
        this.init(context);
    }

    public FlagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read attributes
        this.readAttributes(context, attrs);

        // Initialize
        this.init(context);
    }

    public FlagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read attributes
        this.readAttributes(context, attrs);

        // Initialize
        this.init(context);
    }

    /**
     * Always runs after readAttributes, so the attribute values are already set here. A flag color
     * of 0 (fully transparent) is replaced by yellow. readAttributes defaults to red, so yellow
     * applies only to the code-only constructor or an explicitly transparent color.
     */
    public final void init(final Context context){

        this.context = context;

        // Convert the flag size to pixels; the result is not used.
        DisplayUtils.dpToPx(context, 10.0F);

        // Default to a yellow color.
        if(this.flagColor == 0) {
            this.flagColor = ContextCompat.getColor(context, R.color.yellow);
        }

        // Start animating if needed.
        if(this.animating){
            // Animation started from XML always repeats indefinitely.
            this.startAnimation(true);
        }

        // Set fill color
        this.fillPaint.setColor(this.flagColor);
        this.fillPaint.setStyle(Paint.Style.FILL);

        // Set up our Bitmap painting Paint.
        this.bitmapPaint.setAntiAlias(true);
    }

    /**
     * Must run before init, which reads flagColor and animating. Only BitmapDrawable icons are
     * kept; other drawable types leave icon null.
     */
    public final void readAttributes(final Context context, AttributeSet attrs){

        // Get our style attributes
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FlagView, 0, 0);
        try {
            /** Stash the flag color */
            this.flagColor = attributes.getColor(R.styleable.FlagView_flagColor, Color.RED);

            /** Stash the icon */
            final Drawable drawable = attributes.getDrawable(R.styleable.FlagView_flagIcon);
            if(drawable != null && drawable instanceof BitmapDrawable) {
                this.icon = ((BitmapDrawable) drawable).getBitmap();
                // Width and height are zero before layout, so this is normally skipped and the
                // icon is scaled when the first size arrives.
                if(this.getWidth() > 0 && this.getHeight() > 0){
                    this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
                }
            }

            /** Stash the animation state */
            this.animating = attributes.getBoolean(R.styleable.FlagView_animating, false);
        }
        finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            attributes.recycle();
        }
    }

    /**
     * Start animating the flag.
     *
     * @param indefinite Whether the animation should continue indefinitely.
     */
    public final void startAnimation(boolean indefinite){

        // Configure & start the animation
        this.animator.setRepeatMode(ValueAnimator.REVERSE);
        if(indefinite) {
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        else {
            // With REVERSE, 5 repeats give 6 runs of 500 ms (3 s), ending on the reverse pass at
            // alpha 1.0.
            this.animator.setRepeatCount(5);
        }
        this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animator.setDuration(500);
        this.animator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs between 1.0 and 0.3 and is used directly as the view's alpha.
                float delta = (Float)animation.getAnimatedValue();
                FlagView.this.setAlpha(delta);
                FlagView.this.invalidate();
            }
        });
        this.animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // path is null until the first onSizeChanged, so nothing draws before layout.
        if(this.path != null) {

            // Draw the colored background
            canvas.drawPath(this.path, this.fillPaint);

            // Draw the bitmap
            if(this.icon != null) {
                // point is created together with path, so it is non-null whenever path is.
                canvas.drawBitmap(this.icon, this.point.x, this.point.y, this.bitmapPaint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Set up the path
        this.path = new Path();
        // Right triangle with the right angle at the top-left corner; the long edge runs from
        // top-right to bottom-left.
        this.path.moveTo(0, 0);
        this.path.lineTo(w, 0);
        this.path.lineTo(0, h);
        this.path.close();

        // Set up the bitmap
        this.point = new PointF(w / 6.0F, h / 6.0F);
        if(this.icon != null) {
            // Replaces the stored icon with a copy scaled from the original. A width or height
            // below 3 gives a zero dimension, which createScaledBitmap rejects.
            if(this.icon != this.scaledIcon) {
                this.sourceIcon = this.icon;
            }
            this.icon = Bitmap.createScaledBitmap(this.sourceIcon, w / 3, h / 3, true);
            this.scaledIcon = this.icon;
        }

        // Invalidate the view to force a redraw
        this.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resume an animation that was running when the view was detached.
        if(this.resumeAnimation) {
            this.resumeAnimation = false;
            this.animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stop the animator so it does not keep running while detached.
        this.resumeAnimation = this.animator.isRunning();
        this.animator.cancel();

        super.onDetachedFromWindow();
    }

    public void setAnimating(boolean animating){
        this.setAnimating(animating, true);
    }

    public void setFlagColor(int flagColor) {

        // Update the flag's color
        this.flagColor = flagColor;

        // Update the fill
        this.fillPaint.setColor(this.flagColor);

        // Invalidate the view
        this.invalidate();
    }

    public void setFlagIcon(int flagIcon) {

        // Update the icon
        this.icon = BitmapFactory.decodeResource(this.getResources(), flagIcon);

        // Rescale the icon to the current size
        if(this.getWidth() > 0 && this.getHeight() > 0){
            // Reuses onSizeChanged to rescale the new icon and rebuild the path at the current
            // size.
            this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
        }

        // Invalidate the view to update the icon
        this.invalidate();
    }

    public void setAnimating(boolean animating, boolean indefinite){

        // Start animating if set to true, otherwise, stop
        if(animating){
            this.startAnimation(indefinite);
        }
        else {
            this.animator.cancel();
            // cancel leaves alpha at its last animated value, so it is reset to fully opaque.
            this.setAlpha(1.0F);
        }
    }
}
