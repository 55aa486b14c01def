/*
 * Reads the x component of a MotionSensorState's gameOrientation as a Float.
 */
package unnamed

internal object GameOrientationXGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.gameOrientation.x
    }
}
