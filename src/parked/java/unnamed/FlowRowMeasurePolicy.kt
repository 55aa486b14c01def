/*
 * Measures each child and packs the children into rows. A new row starts when the next child, plus
 * spacing, would exceed the limit that n30.h takes from the constraints. The YM2 counters are
 * shared with flushLine and hold the running row width, row height, cross offset and widest row.
 * flushLine commits the pending row and resets the per-row counters. After the loop, any partial
 * row is flushed. Each dimension of the result is the larger of the content extent and the value
 * n30.j or n30.i takes from the constraints.
 */
package unnamed

class FlowRowMeasurePolicy : kZ1 {
    override fun h(
        scope: nZ1,
        measurables: List<fZ1>,
        constraints: Long,
    ): lZ1 {
        val rows                      = ArrayList<List<ey2>>()
        val lineCrossSizes            = ArrayList<Int>()
        val crossPositions            = ArrayList<Int>()
        val mainTotal                 = YM2()
        val crossPos                  = YM2()
        val items                     = ArrayList<ey2>()
        val lineMain                  = YM2()
        val lineCross                 = YM2()
        val size = measurables.size

        for (i in 0 until size) {
            val p = measurables[i].V(constraints)
            val spacing = b6.c
            if (items.isNotEmpty()) {
                // The overflow check runs only when the row already has items. This means a single
                // child wider than the limit still gets a row of its own, instead of an empty row
                // being flushed first.
                if (scope.t0(spacing) + lineMain.a + p.a_4 > n30.h(constraints)) {
                    flushLine(rows, crossPos, scope, items, lineCrossSizes, lineCross, crossPositions, mainTotal, lineMain)
                }
            }
            // Spacing goes only between items, so the first item of a row adds none. For example,
            // widths 40 and 50 with spacing 8 give a row width of 98.
            if (items.isNotEmpty()) lineMain.a = scope.t0(spacing) + lineMain.a
            items.add(p)
            lineMain.a += p.a_4
            lineCross.a = maxOf(lineCross.a, p.b_4)
        }

        if (items.isNotEmpty()) flushLine(rows, crossPos, scope, items, lineCrossSizes, lineCross, crossPositions, mainTotal, lineMain)

        val w = maxOf(mainTotal.a, n30.j(constraints))
        val h = maxOf(crossPos.a, n30.i(constraints))

        return nZ1.k1(scope, w, h, W5(rows, scope, w, crossPositions))
    }
    companion object {
        @JvmStatic
        fun flushLine(
            rows: ArrayList<List<ey2>>,
            crossPos: YM2,
            scope: nZ1,
            items: ArrayList<ey2>,
            lineCrossSizes: ArrayList<Int>,
            lineCross: YM2,
            crossPositions: ArrayList<Int>,
            mainTotal: YM2,
            lineMain: YM2
        ) {
            // Row spacing is added before every row except the first. For example, rows 20 and 30
            // high with spacing 4 get cross positions 0 and 24, and the total becomes 54.
            if (rows.isNotEmpty()) crossPos.a = scope.t0(b6.d) + crossPos.a
            // Rows are inserted at index 0, so rows ends up in reverse order, while lineCrossSizes
            // and crossPositions stay in insertion order.
            rows.add(0, items.toList())
            lineCrossSizes.add(lineCross.a)
            crossPositions.add(crossPos.a)
            crossPos.a += lineCross.a
            mainTotal.a = maxOf(mainTotal.a, lineMain.a)
            // items is copied before being cleared, so the stored row keeps its children. Zeroing
            // lineMain and lineCross lets the next row start from nothing.
            items.clear()
            lineMain.a = 0
            lineCross.a = 0
        }
    }
}
