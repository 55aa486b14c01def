/*
 * Orders instances by comparing the sort keys their subclasses supply.
 */
package unnamed

abstract class KeyComparable : Comparable<KeyComparable> {
  override operator fun compareTo(other: KeyComparable): Int {
    return sortKey().compareTo(other.sortKey())
  }

  abstract fun sortKey(): SortKey
}
