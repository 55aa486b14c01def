/*
 * Returns a value chosen by mode. Mode 0 runs target as a Function0, discards its result and
 * returns Unit. Any other mode treats target as an mB2 and wraps a polymorphic descriptor built
 * from it, together with its a, in a P40.
 */
package unnamed

class LazySerializerFactory(val target: Any, val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            else -> {
                // In a nonzero mode, a target that is not an mB2 throws ClassCastException.
                val serializer = target as mB2
                val descriptor = m63.c("kotlinx.serialization.Polymorphic", jB2.a.a, arrayOf<f63>(), lB2(serializer, 0))
                P40(descriptor, serializer.a)
            }
        }
    }
}
