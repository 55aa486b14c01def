/*
 * An immutable circle used as a 2D bound. One test checks whether a point lies inside it, and the
 * other checks whether another circle lies wholly inside it.
 */
package com.ralvevan.facerrel.lib.engine.input.bounds;

import android.support.annotation.NonNull;

/**
 * A circular bound: a centre and a radius.
 */
public class CircleBound implements Bound2D {

    private final float x;
    private final float y;
    private final float radius;

    public CircleBound(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getRadius() { return radius; }

    @Override
    public boolean test(float px, float py) {
        final float dx = px - x;
        final float dy = py - y;
        // Squared distances are compared so no square root is needed. The edge counts as inside: a
        // circle at (0, 0) with radius 5 accepts (3, 4), since 9 + 16 = 25.
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public boolean test(@NonNull Bound2D other) {
        if (other instanceof CircleBound) {
            final CircleBound circle = (CircleBound) other;
            final float dx = circle.x - x;
            final float dy = circle.y - y;
            // The distance between the centres plus the other circle's radius must not exceed this
            // radius. A radius of 10 at (0, 0) just contains a radius of 5 at (3, 4), since 5 + 5
            // = 10. Any bound that is not a circle gives false.
            return Math.sqrt(dx * dx + dy * dy) + circle.radius <= radius;
        }
        return false;
    }

    @Override
    public String toString() {
        return "CircleBound(" + x + ", " + y + ", r=" + radius + ")";
    }
}
