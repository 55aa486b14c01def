package com.ralvevan.facerrel.lib.engine.input.bounds;

import android.support.annotation.NonNull;

/**
 * The most basic interface defining a bounds object for clicking and collision detection.
 */
public interface Bound2D {

    /**
     * Returns true if the x,y point is contained within this 2D bounds object.
     *
     * @param x The x coord to test.
     * @param y The y coord to test.
     * @return Whether the given coords are contained within this object.
     */
    public boolean test(float x, float y);

    /**
     * Returns true if the given {@link Bound2D} instance under test is classified as 'contained'
     * within this {@link Bound2D} instance. Useful in cases where the implementing sub-class may
     * have more nuanced comparisons between bounds types.
     *
     * @param other The {@link Bound2D} to test.
     * @return Whether the given {@link Bound2D} instance is 'contained' within this object.
     */
    public boolean test(@NonNull Bound2D other);

}
