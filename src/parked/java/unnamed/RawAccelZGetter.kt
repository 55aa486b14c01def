/*
 * Returns the z component of the state's rawAccel, unchanged, as a Float.
 */
package unnamed

internal object RawAccelZGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.rawAccel.z
    }
}
