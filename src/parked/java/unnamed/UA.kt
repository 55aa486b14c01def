/*
 * Creates and updates a ZA node from a Long, an optional pI, a fixed 1.0f and an xG2. Creation
 * copies all four values and sets one further field to a fixed constant. Each update copies the
 * first three values, replaces the xG2 only when it differs, and then calls Hq0.a on the node.
 */
package unnamed

internal class UA(
    val a: Long = IY.j,
    val b: pI? = null,
    val d: xG2,
    inspectorInfo: `Cc1$a`,
) : AL1() {
    val c = 1.0f


    override fun g(): tL1.c {
        val za = ZA()
        za.o = a
        za.v = b
        za.w = c
        za.H = d
        za.L = 9205357640488583168L
        return za
    }


    override fun i(node: tL1.c) {
        val za = node as ZA
        za.o = a
        za.v = b
        za.w = c
        val g = za.H
        val d = this.d
        // Only a changed d triggers Ij0.f(za).Q(), so re-applying an equal value skips that call.
        if (g != d) {
            za.H = d
            Ij0.f(za).Q()
        }
        Hq0.a(za)
    }


    /**
     * Field a is compared through IY.c rather than ==.
     */
    override fun equals(other: Any?): Boolean {
        val ua: UA? = if (other is UA) other else null
        if (ua == null) {
            return false
        }
        return IY.c(this.a, ua.a)
                && this.b == ua.b && this.c == ua.c && this.d == ua.d
    }


    override fun hashCode(): Int {
        val unspecified = IY.k
        val companion = Ne3.b
        val i = this.a.hashCode() * 31
        val i1 = (i + (this.b?.hashCode() ?: 0)) * 31
        val combined = F1.b(this.c, i1, 31)
        return this.d.hashCode() + combined
    }
}
