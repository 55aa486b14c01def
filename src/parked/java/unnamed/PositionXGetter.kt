/*
 * Reads the x component of a MotionSensorState's position as a Float.
 */
package unnamed

internal object PositionXGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.position.x
    }
}
