/*
 * Compares keys by list size, passing second's size before first's; absent keys and null lists
 * count as zero.
 */
package unnamed

class SizeComparator2<T>(val listsByKey: LinkedHashMap<T, List<*>?>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return StringOrder.compare(listsByKey[second]?.size ?: 0, listsByKey[first]?.size ?: 0)
    }
}
