/*
 * Returns the y component of the state's position, unchanged, as a Float.
 */
package unnamed

internal object PositionYGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.position.y
    }
}
