/*
 * Orders comparable values in reverse by swapping the arguments passed to compareTo.
 */
package unnamed

import java.util.Comparator

internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<Comparable<Any>> {
        // Reversing returns the shared NaturalOrder.instance, cast to this element type.
        return NaturalOrder.instance as Comparator<Comparable<Any>>
    }
}
