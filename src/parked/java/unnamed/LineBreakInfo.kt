/*
 * One measured line of items: its size is the largest item cross-axis size plus spacing, floored
 * at zero, and place positions every item using its span's cross-axis offset.
 */
package unnamed

class LineBreakInfo(
    val crossAxisSize: Int,
    val items: Array<MeasuredItem>,
    val spans: IntArrayPair,
    val sizes: List<u51>,
    val spacing: Int
) {
    val maxCrossAxisSize: Int = items.fold(0) { a, b -> maxOf(a, b.maxCrossAxisSize) }
    /**
     * Example: a largest size of 40 with spacing -50 gives -10, which is clamped to 0.
     */
    val layoutSize: Int = (maxCrossAxisSize + spacing).run { if (this < 0) 0 else this }

    fun place(
        mainAxisOffset: Int,
        layoutWidth: Int,
        layoutHeight: Int
    ): Array<MeasuredItem> {
        var spanIndex = 0
        var sizeIndex = 0
        items.forEach {
            val spanSize = sizes[sizeIndex].value.toInt()
            val spanCrossAxisOffset = spans.second[spanIndex]
            it.setPositions(
                mainAxisOffset,
                spanCrossAxisOffset,
                layoutWidth,
                layoutHeight,
                crossAxisSize,
                spanIndex,
            )
            // spans.second is indexed by each item's starting span while sizes is indexed per
            // item; sizes 2 then 1 put the items at spans 0 and 2.
            spanIndex += spanSize
            sizeIndex++
        }
        return items
    }
}
