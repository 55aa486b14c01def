/*
 * Orders pairs by the top of their first element, a FloatRect, and breaks ties by bottom.
 */
package unnamed

object FloatPairComparator : Comparator<Pair<*, *>> {
    override fun compare(
        o1: Pair<*, *>,
        o2: Pair<*, *>,
    ): Int {
        // Tops 1 and 1 with bottoms 5 and 3 give a positive result. A non-FloatRect first element
        // throws.
        return (o1.first as FloatRect).top.compareTo((o2.first as FloatRect).top).let {
            if (it != 0) {
                it
            } else {
                (o1.first as FloatRect).bottom.compareTo((o2.first as FloatRect).bottom)
            }
        }
    }
}
