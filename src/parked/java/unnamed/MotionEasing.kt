/*
 * Holds shared easing instances, created once: three BezierEasing curves and one DefaultEasing.
 */
package unnamed

object MotionEasing {
    val STANDARD = BezierEasing(0.4f, 0.0f, 0.2f, 1f)
    val EMPHASIZED_ACCELERATE = BezierEasing(0.4f, 0.0f, 1f, 1f)
    val EMPHASIZED_DECELERATE = BezierEasing(0.0f, 0.0f, 0.2f, 1f)
    val EASING = DefaultEasing()
}
