package unnamed

import java.util.Comparator

/**
 * Orders jobs by their sort key.
 */
class JobComparator<T>() : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments must be Job instances, or the cast throws ClassCastException.
        return StringOrder.compare((o1 as Job).sortKey, (o2 as Job).sortKey)
    }
}
