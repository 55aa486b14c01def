/*
 * Orders WatchfaceSyncKey items by syncedAt; null or other arguments throw on the cast.
 */
package unnamed

class ValueComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return ValueComparisons.compareValues(
            (a as WatchfaceSyncKey).syncedAt,
            (b as WatchfaceSyncKey).syncedAt,
        )
    }
}
