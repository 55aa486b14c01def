/*
 * KS1 wraps a JJ2 value b; attribute updates go to b and the result is wrapped again. Z unwraps
 * its argument and returns it unchanged unless Ud3.g or Ud3.f holds for it. Otherwise it rebuilds
 * a JJ2 through g1, or an lJ0 from g1 applied to both of its parts.
 */
package unnamed

class KS1(
    val b: JJ2,
) : bk0(),
    fc0 {
    override fun K0(): Boolean = true

    override fun V0(): Boolean = false

    override fun Z(replacement: wn1): cg3 {
        val unwrapped = replacement.X0()
        if (!Ud3.g(unwrapped) && !Ud3.f(unwrapped)) {
            return unwrapped
        }
        return when (unwrapped) {
            is JJ2 -> g1(unwrapped)
            is lJ0 ->
                AY2.K(
                    yn1.c(
                        g1(unwrapped.b),
                        g1(unwrapped.c),
                    ),
                    AY2.s(unwrapped),
                )
            else -> throw IllegalStateException("Incorrect type: $unwrapped")
        }
    }

    override fun a1(newAttributes: Zc3): cg3 = KS1(b.c1_2(newAttributes))

    /**
     * With false the wrapper itself is returned; with true, b's result is returned without
     * wrapping.
     */
    override fun b1_2(z: Boolean): JJ2 = if (z) b.b1_2(true) else this

    override fun c1_2(newAttributes: Zc3): JJ2 = KS1(b.c1_2(newAttributes))

    override fun d1(): JJ2 = b

    override fun f1(delegate: JJ2): bk0 = KS1(delegate)

    companion object {
        @JvmStatic
        fun g1(type: JJ2): JJ2 {
            // Wraps the b1_2(false) result in KS1 only when Ud3.g holds for the original input.
            val simpleType = type.b1_2(false)
            return if (!Ud3.g(type)) {
                simpleType
            } else {
                KS1(simpleType)
            }
        }
    }
}
