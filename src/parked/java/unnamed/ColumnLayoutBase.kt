/*
 * Builds one row of measured cells. createRow gets the row's start index and spans from rowSource.
 * It then sizes each span with measureWidth, moving across the columns, and has cellFactory create
 * one item per cell. The items go to the subclass's buildRow. Widths come from the two offset
 * arrays in columns.
 */
package unnamed

abstract class ColumnLayoutBase(
  val columns: IntArrayPair,
  val columnCount: Int,
  val gap: Int,
  val cellFactory: MeasuredItemsPass,
  val rowSource: IndexMapper,
) {
  fun createRow(rowIndex: Int): LineBreakInfo {
    val linearScale = rowSource.getEntry(rowIndex)
    val start = linearScale.start
    val size = linearScale.spans.size
    // The gap applies unless the row is empty or start plus span count equals columnCount. For
    // example, start 2 with 3 spans and columnCount 5 gives 0.
    val spacing = if (size != 0 && size + start != columnCount) gap else 0
    val items = arrayOfNulls<MeasuredItem>(size)
    var column = 0

    for (i in 0..<size) {
      val span = linearScale.spans[i].size.toInt()
      val width = this.measureWidth(column, span)
      val item = this.cellFactory.createItem(start + i, column, span, spacing, width)
      column += span
      items[i] = item
    }

    return this.buildRow(rowIndex, items, linearScale.spans, spacing)
  }

  /**
   * One span uses first[column]. A wider span adds first at its last column to the difference in
   * second between its last and first columns, so first[2]=40, second[2]=50 and second[1]=0 give
   * 90 for column 1 with span 2. Negative results become 0, and the returned constraints fix the
   * width and leave the height unbounded.
   */
  fun measureWidth(column: Int, itemSpan: Int): Long {
    val firstOffsets = columns.first
    val widthSpan = if (itemSpan == 1) {
      firstOffsets[column]
    } else {
      firstOffsets[column + itemSpan - 1] + columns.second[column + itemSpan - 1] - columns.second[column]
    }
    val width = if (widthSpan >= 0) widthSpan else 0
    if (width < 0) Assertions.fail("width must be >= 0")
    return ConstraintsMath.pack(
      minWidth = width,
      maxWidth = width,
      minHeight = 0,
      maxHeight = Int.MAX_VALUE
    )
  }

  abstract fun buildRow(
    index: Int,
    placeables: Array<MeasuredItem?>,
    spans: List<Span>,
    startSpacing: Int,
  ): LineBreakInfo
}
