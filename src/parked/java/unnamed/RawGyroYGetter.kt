/*
 * Returns the y component of the state's rawGyro, unchanged, as a Float.
 */
package unnamed

internal object RawGyroYGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.rawGyro.y
    }
}
