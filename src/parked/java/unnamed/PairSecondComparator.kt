/*
 * Compares pairs by their Float second values with the arguments swapped, reversing
 * ComparisonHelper's order.
 */
package unnamed

import java.util.Comparator

import kotlin.Pair

class PairSecondComparator<T> : Comparator<Pair<T, Float>> {
    override fun compare(a: Pair<T, Float>, b: Pair<T, Float>): Int {
        return ComparisonHelper.compare(b.second, a.second)
    }
}
