/*
 * Stateless two-argument function that returns the larger of two Ints.
 */
package unnamed

import kotlin.math.max

object MaxFunction : Function2<Int, Int, Int> {
    override fun invoke(p1: Int, p2: Int): Int =
        max(p1, p2)
}
