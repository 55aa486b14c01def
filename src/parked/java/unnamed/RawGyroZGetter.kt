/*
 * Reads the z component of a MotionSensorState's rawGyro as a Float.
 */
package unnamed

internal object RawGyroZGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.rawGyro.z
    }
}
