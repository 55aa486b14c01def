/*
 * Wraps a measurable so that measuring it yields an EZ1 sized from an intrinsic query instead of a
 * full layout. K, O, S, q and e pass straight through, and V picks the query from widthHeight and
 * minMax.
 */
package unnamed

class IntrinsicSizeMeasurePolicy(
    @JvmField val measurable: Sn1,
    @JvmField val minMax: FZ1,
    @JvmField val widthHeight: GZ1,
) : fZ1 {

    override fun K(width: Int): Int = this.measurable.K(width)

    override fun O(height: Int): Int = this.measurable.O(height)

    override fun S(height: Int): Int = this.measurable.S(height)

    override fun V(constraints: Long): ey2 {
        // 32767 stands in for an unbounded dimension
        if (this.widthHeight == GZ1.Width) {
            // Width case: Max queries S, any other value queries O, both with n30.g(constraints).
            val intrinsicWidth = if (minMax == FZ1.Max) {
                this.measurable.S(n30.g(constraints))
            } else {
                this.measurable.O(n30.g(constraints))
            }
            // E.g. when n30.c is false the result is EZ1(intrinsicWidth, 32767) whatever the
            // constraints hold.
            val height = if (n30.c(constraints)) n30.g(constraints) else 32767

            return EZ1(intrinsicWidth, height)
        } else {
            // Height case mirrors width using n30.h, with q for Max and K otherwise; the width
            // falls back to 32767 when n30.d is false.
            val intrinsicHeight = if (minMax == FZ1.Max) {
                this.measurable.q(n30.h(constraints))
            } else {
                this.measurable.K(n30.h(constraints))
            }
            val width = if (n30.d(constraints)) n30.h(constraints) else 32767

            return EZ1(width, intrinsicHeight)
        }
    }

    override fun e(): Any? = this.measurable.e()

    override fun q(width: Int): Int = this.measurable.q(width)
}
