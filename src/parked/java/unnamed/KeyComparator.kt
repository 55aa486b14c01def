/*
 * Orders keyed entries by comparing keyExtractor's sort keys for them; null entries throw.
 */
package unnamed

class KeyComparator<T>(val keyExtractor: KeyIndex) :
    Comparator<KeyedEntry?> {
    public override fun compare(o1: KeyedEntry?, o2: KeyedEntry?): Int {
        return ValueOrder.compare(
            keyExtractor.sortKeyOf(o1!!.key),
            keyExtractor.sortKeyOf(o2!!.key)
        )
    }
}
