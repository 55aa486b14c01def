package unnamed

import java.util.Comparator

class CreatedAtComparator<T> : Comparator<T> {

    // Newest first
    override fun compare(p1: T, p2: T): Int {
        // Both elements must be WatchfaceCollection, or the cast throws. The arguments are swapped.
        return compareValues((p2 as WatchfaceCollection).getCreatedAtMillis(), (p1 as WatchfaceCollection).getCreatedAtMillis())
    }

}
