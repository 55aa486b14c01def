/*
 * Reads a value through decoder.l(descriptor).j() into a new He3 and writes He3.a with
 * encoder.i(descriptor).D, under the descriptor named kotlin.UInt.
 */
package unnamed

object UIntSerializer : Wk1 {
    @JvmField
    val descriptor: Cb1 = Zi.d(td1.a, "kotlin.UInt")

    override fun b(): AD2 {
        return descriptor
    }

    override fun c(decoder: sf0): Any {
        return He3(decoder.l(this.descriptor).j())
    }

    override fun e(encoder: kv0, value: Any?) {
        val raw = (value as He3).a
        encoder.i(this.descriptor).D(raw)
    }
}
