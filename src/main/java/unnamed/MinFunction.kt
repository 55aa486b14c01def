/*
 * Stateless two-argument function that returns the smaller of two Ints.
 */
package unnamed

import kotlin.math.min

object MinFunction : Function2<Int, Int, Int> {
    override fun invoke(p1: Int, p2: Int): Int =
        min(p1, p2)
}
