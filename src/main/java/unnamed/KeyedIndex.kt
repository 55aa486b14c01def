/*
 * Describes an entry by its key, index, and start and end positions.
 */
package unnamed

interface KeyedIndex {
    val start: kotlin.Int
    val index: kotlin.Int
    val key: Any
    val end: kotlin.Int
}
