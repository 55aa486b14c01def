/*
 * Returns the y component of the state's gameOrientation, unchanged, as a Float.
 */
package unnamed

internal object GameOrientationYGetter:(MotionSensorState)->Float {
    override fun invoke(p1: MotionSensorState): Float {
        return p1.gameOrientation.y
    }
}
