/*
 * Hit-tests a point against bounds, counting points on all four edges as inside.
 */
package unnamed

object RectHitTest {
  fun contains(bounds: Bounds, x: Float, y: Float): Boolean {
    return x <= bounds.right && bounds.left <= x && y <= bounds.bottom && bounds.top <= y
  }
}
