/*
 * Orders items by name through ComparisonHelper; non-NamedItem arguments fail the cast.
 */
package unnamed

class NameComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return ComparisonHelper.compare(
            (first as NamedItem).name,
            (second as NamedItem).name
        )
    }
}
