/*
 * Holds the string ids returned as deleted, with value-based equality.
 */
package unnamed

data class WatchboxDeletionResult(
    val deletedIds: List<String>
)
