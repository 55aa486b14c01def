/*
 * Contract for reporting item count, lines per viewport and the visible item range.
 */
package unnamed

interface PagingInfo {
    fun itemCount(): Int

    fun linesPerViewport(): Int

    fun hasVisibleItems(): Boolean

    fun firstVisibleItemIndex(): Int

    fun lastVisibleItemIndex(): Int
}
