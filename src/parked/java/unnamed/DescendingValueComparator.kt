/*
 * Compares synced watchfaces by syncedAt, passing o2's value before o1's to reverse the order.
 */
package unnamed

import java.util.Comparator

class DescendingValueComparator<T> : Comparator<SyncedWatchface> {
    override fun compare(o1: SyncedWatchface, o2: SyncedWatchface): Int {
        return ValueComparisons.a(o2.syncedAt, o1.syncedAt)
    }
}
