/*
 * Tests whether a point lies inside a circle. A point outside the square around the circle is
 * rejected at once, a point inside the inscribed diamond is accepted cheaply, and the rest get the
 * exact squared-distance test. For example, with radius 10, an offset of (6, 6) fails the diamond
 * (12 > 10) but passes the circle (72 ≤ 100).
 */
package unnamed;

public final class CircleTouchChecker implements HitTester {

    public final float x;

    public final float y;
    public final float radius;

    public CircleTouchChecker(float f, float f2, float f3) {
        this.x = f;
        this.y = f2;
        this.radius = f3;
    }

    @Override // unnamed.HitTester
    public final boolean contains(float f, float f2) {
        if (Math.abs(f - this.x) > this.radius || Math.abs(f2 - this.y) > this.radius) {
            return false;
        }
        float fAbs = Math.abs(f - this.x);
        float fAbs2 = Math.abs(f2 - this.y);
        float f3 = this.radius;
        return fAbs + fAbs2 <= f3 || fAbs2 * fAbs2 + fAbs * fAbs <= f3 * f3;
    }

    @Override
    public final String toString() {
        return this.x + "," + this.y + "" + this.radius;
    }
}
