/*
 * Draws a rotating arc whose position and length are derived only from the drawable's level. The
 * animator built in the constructor runs the level from 0 to 10000 over six seconds and repeats,
 * each step going through LEVEL, which sets the level and invalidates so draw runs again. The
 * constructor does not start the animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.LinearInterpolator;

// Drawable that renders an indeterminate spinner
public final class IndeterminateSpinnerDrawable extends Drawable {

    public final RectF bounds;
    public final Paint paint;
    public final ObjectAnimator animator;

    public static final b61 INTERPOLATOR = b61.a;

    // Width of the spinner line.
    private static final float LINE_WIDTH = 0.0f;
    /**
     * Half the stroke width, so insetting the bounds by it keeps the whole stroke inside the
     * drawable's bounds.
     */
    private static final float LINE_INSET = LINE_WIDTH / 2.0f;

    public static final Property LEVEL =
            new Property(Integer.class, "level") {
                @Override
                public Object get(Object object) {
                    return Integer.valueOf(((IndeterminateSpinnerDrawable) object).getLevel());
                }

                @Override
                public void set(Object object, Object value) {
                    IndeterminateSpinnerDrawable drawable = ((IndeterminateSpinnerDrawable) object);
                    drawable.setLevel(((Integer) value).intValue());
                    drawable.invalidateSelf();
                }
            };

    public IndeterminateSpinnerDrawable() {
        this.bounds = new RectF();
        this.paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        animator = ObjectAnimator.ofInt(this, LEVEL, 0, 10000);

        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(6000L);
        animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Sweep in degrees, never below 1: in the first half of a cycle it is INTERPOLATOR's output
     * for f/0.5 times 306, in the second half one minus its output for (f-0.5)/0.5, times 306.
     */
    private float getPathSweep(boolean z, float f) {
        return Math.max(1.0f, (z ? INTERPOLATOR.getInterpolation((f - 0.0f) / 0.5f) : 1.0f - INTERPOLATOR.getInterpolation((f - 0.5f) / 0.5f)) * 306.0f);
    }

    public final void draw(Canvas canvas) {
        canvas.save();
        RectF rectF = this.bounds;
        rectF.set(getBounds());
        rectF.inset(LINE_INSET, LINE_INSET);
        Paint paint = this.paint;
        paint.setStrokeWidth(LINE_WIDTH);
        paint.setColor(0);
        int level = getLevel();
        // Fraction through the current 2000-level cycle, so one 0..10000 run holds five cycles;
        // e.g. level 4500 gives (4500 - 4000)/2000 = 0.25, so z is true.
        float f = (level - ((level / 2000) * 2000)) / 2000.0f;
        boolean z = f < 0.5f;
        float pathSweep = getPathSweep(z, f);
        // Two full turns across the level range, starting at -90 degrees, plus 54 degrees times f;
        // e.g. level 4500 gives 324 - 90 + 13.5 = 247.5 degrees.
        canvas.rotate(level * 1.0E-4f * 2.0f * 360.0f + -90.0f + 54.0f * f, rectF.centerX(), rectF.centerY());
        // In the first half the arc starts at 0; in the second it starts at 306 minus its sweep,
        // so its end stays at 306 degrees.
        float startFraction = z ? 0.0f : 306.0f - pathSweep;
        canvas.drawArc(rectF, startFraction, pathSweep, false, paint);
        canvas.restore();
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final boolean onLevelChange(int i) {
        return true;
    }

    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
