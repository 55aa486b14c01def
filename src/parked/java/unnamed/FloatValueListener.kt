/*
 * For each float it receives, passes holder.n and holder.f(value) to T6.b.
 */
package unnamed

class FloatValueListener(val holder: l7<Any>) : or0 {
    override fun a(value: Float) {
        T6.b(holder.n, holder.f(value))
    }
}
