package unnamed

import java.util.Comparator

/** Orders scored items by descending score. */
class ScoredItemComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Arguments are swapped so higher scores sort first. Non-ScoredItem elements throw
        // ClassCastException.
        return compareValues((b as ScoredItem).score, (a as ScoredItem).score)
    }
}
