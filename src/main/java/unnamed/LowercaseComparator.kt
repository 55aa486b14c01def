/*
 * Orders ConnectedDevice items by lowercased name; other element types throw ClassCastException.
 */
package unnamed

class LowercaseComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as ConnectedDevice).name.lowercase(),
        (b as ConnectedDevice).name.lowercase(),
    )
}
