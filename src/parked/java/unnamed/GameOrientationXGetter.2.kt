/*
 * Function reference that reads the x component of a MotionSensorState's game orientation. Its
 * reflective metadata names getGameOrientationX on MotionSensorGetters.
 */
package unnamed

class GameOrientationXGetter(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceBase(arity, owner, name, signature, flags), Function1<MotionSensorState, Float> {

    override fun invoke(p0: MotionSensorState): Float =
        p0.gameOrientation.x

    companion object {
        /**
         * Single shared instance with arity 1.
         */
        @JvmField
        val GAME_ORIENTATION_X_GETTER = GameOrientationXGetter(
            1,
            MotionSensorGetters::class.java,
            "getGameOrientationX",
            "getGameOrientationX(Lcom/ralvevan/facerrel/lib/api/sensor/motion/MotionSensorState;)F",
            1
        )
    }
}
