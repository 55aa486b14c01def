/*
 * Reads the z component of a MotionSensorState's gameOrientation as a Float.
 */
package unnamed

internal object GameOrientationZGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.gameOrientation.z
    }
}
