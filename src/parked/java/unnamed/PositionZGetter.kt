/*
 * Reads the z component of a MotionSensorState's position as a Float.
 */
package unnamed

internal object PositionZGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.position.z
    }
}
