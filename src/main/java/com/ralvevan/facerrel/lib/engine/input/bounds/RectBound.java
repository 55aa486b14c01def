package com.ralvevan.facerrel.lib.engine.input.bounds;

import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 * Simple wrapper object for a {@link Rect} instance that falls under the classification of
 * {@link Bound2D}. This allows other examples of {@link Bound2D} to compare with the wrapped
 * bounds objects, without losing the functionality of this object for special-case tests.
 */
public class RectBound implements Bound2D {

    /**
     * Held by reference, so changes to the caller's Rect or to the one from getBounds change the
     * tested area.
     */
    private Rect bounds;

    /**
     * Constructs a new {@link RectBound} wrapping the given {@link Rect} object instance.
     *
     * @param bounds The {@link Rect} object instance to wrap as a {@link Bound2D} object.
     */
    public RectBound(@NonNull Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Accessor for the wrapped {@link Rect} instance.
     *
     * @return The wrapped {@link Rect} instance.
     */
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public boolean test(float x, float y) {
        // The casts truncate toward zero, so 9.7 tests as 9 and -0.5 as 0. Rect.contains includes
        // the left and top edges, excludes the right and bottom, and is false for an empty rect.
        return bounds.contains((int) x, (int) y);
    }

    @Override
    public boolean test(@NonNull Bound2D other) {
        // Only another RectBound can count as contained; any other Bound2D type gives false.
        if (other instanceof RectBound) {
            return bounds.contains(((RectBound) other).getBounds());
        }

        return false;
    }

    @Override
    public String toString() {
        return bounds.toString();
    }
}
