/*
 * Answers PagingInfo queries from a LazyGridState. The size values are packed longs, read from the
 * low 32 bits when the orientation is Vertical and from the high 32 bits otherwise.
 * linesPerViewport groups the visible items into lines to find an average line size.
 */
package unnamed

class LazyGridInfoAdapter(
    private val state: LazyGridState,
) : PagingInfo {
    override fun itemCount(): Int = state.g().f()

    // How many lines of the average line size (plus spacing) fit into the viewport, at least 1.
    override fun linesPerViewport(): Int {
        // With no visible items there is nothing to measure, so 0 is returned instead of the
        // minimum of 1.
        if (state.g().i().isEmpty()) {
            return 0
        }

        val layoutInfo = state.g()
        val viewportSize = (if (layoutInfo.a() == Insets2.Vertical) layoutInfo.b() and 0xffffffffL else layoutInfo.b() shr 32).toInt()

        val info = state.g()
        val vertical = info.a() == Insets2.Vertical
        val visibleItemsInfo = info.i()
        var lineSize = 0
        if (visibleItemsInfo.isNotEmpty()) {
            var index = 0
            var sizeSum = 0
            var lineCount = 0
            while (index < visibleItemsInfo.size) {
                val item = info.i()[index]
                val line = if (vertical) item.e() else item.g()
                // Items whose line value is -1 belong to no line and are skipped.
                if (line == -1) {
                    index++
                    continue
                }
                // Consecutive items with the same line value form one line, whose size is its
                // largest item.
                var maxSize = 0
                while (index < visibleItemsInfo.size) {
                    val current = info.i()[index]
                    if ((if (vertical) current.e() else current.g()) != line) {
                        break
                    }
                    val size = if (vertical) visibleItemsInfo[index].a() and 0xffffffffL else visibleItemsInfo[index].a() shr 32
                    maxSize = maxOf(maxSize, size.toInt())
                    index++
                }
                sizeSum += maxSize
                lineCount++
            }
            // Example: lines of 100 and 140 give 240 / 2 = 120; adding info.g() of 8 gives 128,
            // and a viewport of 1000 then fits 7 lines.
            lineSize = sizeSum / lineCount + info.g()
        }

        if (lineSize != 0) {
            val lines = viewportSize / lineSize
            if (lines >= 1) {
                return lines
            }
        }
        return 1
    }

    override fun hasVisibleItems(): Boolean = state.g().i().isNotEmpty()

    override fun firstVisibleItemIndex(): Int = state.d.a.t()

    override fun lastVisibleItemIndex(): Int {
        val visibleItemsInfo = state.g().i()
        // last() throws on an empty list, so hasVisibleItems must be true before this is called.
        return visibleItemsInfo.last().index
    }
}
