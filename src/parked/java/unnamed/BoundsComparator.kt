/*
 * Orders two S43 nodes by the Float each one reads through d.f, in ascending order.
 */
package unnamed

object BoundsComparator : Function2<S43, S43, Int> {
    override fun invoke(first: S43, second: S43): Int {
        val d: Float = (first.d.f(Y43.t, i53.a) as Number).toFloat()
        val d2: Float = (second.d.f(Y43.t, j53.a) as Number).toFloat()
        return d.compareTo(d2)
    }
}
