/*
 * Computes paging info from a PagingSnapshot on every read, caching nothing, so each getter
 * reflects the snapshot's current layout.
 */
package unnamed

class PagingState2(val source: PagingSnapshot) : PagingInfo {
    override val pageCount: Int
        get() {
            return source.pageCount
        }

    override val visibleCount: Int
        get() {
            if (source.layoutInfo.visibleItems.size == 0) {
                return 0
            }
            val mainAxisMax = LayoutUtils.getDimension(source.layoutInfo)
            val spacing = source.layoutInfo.spacing
            val sizePlusSpacing = source.layoutInfo.itemSize + spacing
            // Example: main axis 1000, item 200, spacing 50 gives 1000/250 = 4; a zero divisor
            // returns 1, and the floor is 1.
            return if (sizePlusSpacing == 0) 1 else maxOf(mainAxisMax / sizePlusSpacing, 1)
        }

    override val hasItems: Boolean
        get() {
            return source.layoutInfo.visibleItems.isNotEmpty()
        }

    override val startIndex: Int
        get() {
            return maxOf(0, source.firstVisibleIndex)
        }

    override val endIndex: Int
        get() {
            // Needs at least one visible item, since last() throws on an empty list; hasItems
            // checks that.
            return minOf(source.pageCount - 1, source.layoutInfo.visibleItems.last().index)
        }
}
