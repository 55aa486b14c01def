/*
 * Returns the x component of the state's orientation, unchanged, as a Float.
 */
package unnamed

internal object OrientationXGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.orientation.x
    }
}
