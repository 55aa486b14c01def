package unnamed

import java.util.Comparator

class CreatedAtComparator<T> : Comparator<T> {

    // Newest first
    override fun compare(p1: T, p2: T): Int {
        // Both elements must be WatchfaceCollection, or the cast throws. Because the arguments are
        // swapped, null dates sort last.
        return compareValues( (p2 as WatchfaceCollection).getCreatedAt(),  (p1 as WatchfaceCollection).getCreatedAt())
    }

}
