/*
 * Pairs one comment with the list of its child comments.
 */
package unnamed

data class RootComment<T : Comment>(
    val comment: T,
    val childComments: List<T>,
)
