/*
 * Orders KeyHolder.Key values by sortKey; any other argument, null included, makes the cast throw.
 */
package unnamed

import java.util.Comparator

class SortKeyComparator<T>: Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return ValueComparisons.compareValues((o1 as KeyHolder.Key).sortKey, (o2 as KeyHolder.Key).sortKey)
    }
}
