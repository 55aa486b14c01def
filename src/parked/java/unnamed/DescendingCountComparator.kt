package unnamed

import java.util.Comparator

/**
 * Comparator that sorts count by descending order
 */
class DescendingCountComparator<T> :
  Comparator<T> {
  /**
   * Swapped arguments put higher counts first. Items that are not CountEntry throw
   * ClassCastException.
   */
  override fun compare(lhs: T, rhs: T): Int {
    return compareValues((rhs as CountEntry).count, (lhs as CountEntry).count)
  }
}
