/*
 * Reads the y component of a MotionSensorState's orientation as a Float.
 */
package unnamed

internal object OrientationYGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.orientation.y
    }
}
