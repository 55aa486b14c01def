/*
 * Reads the y component of a MotionSensorState's rawAccel as a Float.
 */
package unnamed

internal object RawAccelYGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.rawAccel.y
    }
}
