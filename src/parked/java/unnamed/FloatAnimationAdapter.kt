/*
 * Forwards each call to Qf3.a with the stored float spec, wrapping the velocity through Le.a.
 */
package unnamed

class FloatAnimationAdapter(@JvmField val animationSpec: Uc0<Float>) : Hi<Float, Ne> {

    override fun a(callback: R23.a, value: Float, velocity: Float, onFrame: Gf3, continuation: Kf3): Any? {
        return Qf3.a(callback, value, Le.a(0.0f, velocity, 28), animationSpec, onFrame, continuation)
    }
}
