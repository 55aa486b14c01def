/*
 * Sort direction with two values: ascending or descending.
 */
package unnamed

enum class SortOrder {
  ASC,
  DESC
}
