/*
 * Holds mutable prefetch state. findAdjacentIndex returns the index just past the visible items in
 * the given direction: with visible indices 3 to 7 it gives 8 forward and 2 backward, or -1
 * backward from index 0.
 */
package unnamed

internal class ListPositionHelper {

    var pending: LazyLayoutPrefetcher.PrefetchHandle? = null
    var position = 0
    var expanded = false
    var count = 0
    var progress = 0f


    companion object {
        @JvmStatic
        fun findAdjacentIndex(
            snapshot: ItemsSnapshot,
            isForward: Boolean,
        ): Int {
            return if (isForward) {
                snapshot.visibleItems.last().index + 1
            } else {
                snapshot.visibleItems.first().index - 1
            }
        }
    }
}
