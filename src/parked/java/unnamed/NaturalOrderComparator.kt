/*
 * Orders values by their own compareTo. reversed() returns the shared reverse-order object instead
 * of wrapping this comparator.
 */
package unnamed

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrder
}
