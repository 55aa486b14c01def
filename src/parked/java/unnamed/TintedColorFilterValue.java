/*
 * Derived value that turns a color, taken from an optional source value, into a
 * PorterDuffColorFilter. compute updates the source with the given stamp, copies its Integer
 * result when non-null, and rebuilds the filter from colorValue and mode; without a source it
 * reuses the last colorValue. get returns the filter built by the latest compute, null before the
 * first. invalidate also invalidates the source when the source reports it can be.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintedColorFilterValue extends SizeDimension {
    private static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.MULTIPLY;

    public int colorValue;
    public PorterDuffColorFilter colorFilter;
    public PorterDuff.Mode mode;

    // Source SizeDimension
    public SizeDimension source;

    @Override
    public final Object get() {
        return colorFilter;
    }

    @Override
    public final void invalidate() {
        synchronized (this) {
            super.invalidate();
            if (source != null && source.isInvalidatable()) {
                source.invalidate();
            }
        }
    }

    @Override
    public final boolean isInvalidatable() {
        synchronized (this) {
            if (this.source == null) {
                return true;
            }
        }
        return true;
    }

    @Override
    public final void compute(long stamp) {
        SizeDimension theSource = this.source;
        if (theSource != null) {
            theSource.update(stamp);
            Integer colorVal = (Integer) theSource.get();
            // A null source value keeps the previous color, so the filter is rebuilt with it.
            if (colorVal != null) {
                colorValue = colorVal;
            }
        }
        colorFilter = new PorterDuffColorFilter(colorValue, mode);
    }
}
