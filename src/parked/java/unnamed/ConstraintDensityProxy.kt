/*
 * Forwards density, layout direction and the other overridden values to the owning Sx1, and
 * resolves values for an rw2 key in g. g calls the key's function when one is set, returns NaN
 * when the owner's k is true, and otherwise searches the owner and then each N0 parent for a
 * stored value.
 */
package unnamed

class ConstraintDensityProxy(
    val owner: Sx1
) : Ra2.a() {

    override fun getDensity(): Float {
        return owner.getDensity()
    }

    override fun g(rw: rw2): Float {
        val function = rw.a
        if (function != null) {
            @Suppress("UNCHECKED_CAST")
            val invoker = (function as Function2<Any?, Any?, Any?>).invoke(
                this,
                Float.NaN
            ) as Number
            return invoker.toFloat()
        }

        val otherParent = this.owner

        if (otherParent.k) {
            return Float.NaN
        }

        // Walk up the parents until one of them holds a value for this key
        var parent: Sx1 = otherParent

        while (true) {
            val list = parent.m
            val index = if (list != null) list.b.indexOf(rw) else -1
            // Keys and values sit in the parallel lists b and c. A missing key or an absent list
            // reads as NaN, and so does a stored NaN, so the walk continues past it.
            val value = if (list != null && index >= 0) list.c[index] else Float.NaN

            if (!value.isNaN()) {
                parent.y0(otherParent.D1(), rw)
                return rw.a(value, parent.X0(), otherParent.X0())
            }

            val next = parent.N0()

            if (next == null) {
                parent.y0(otherParent.D1(), rw)
                return Float.NaN
            }

            parent = next
        }
    }

    override fun m(): ro1 {
        return owner.getLayoutDirection()
    }

    override fun q(): Int {
        return owner.h0()
    }

    override fun l1(): Float {
        return owner.l1()
    }

}
