/*
 * Holds lazy-layout placement state and finds the item just outside the visible range.
 */
package unnamed

class ItemPlacement {
    var mainAxisChanged: Boolean = false
    var weight = 0f
    var anchorIndex = -1
    val items = cP1<sr1.b>(arrayOfNulls(16))

    var endIndex: Int = -1

    companion object {
        /**
         * Forward gives the last visible index plus one, and backward gives the first minus one;
         * visible items 4..9 yield 10 or 3.
         */
        @JvmStatic
        fun nextItemIndex(layoutInfo: Ep1, forward: Boolean) =
            if (forward) layoutInfo.i()
                .last().index + 1 else layoutInfo.i()
                .first().index - 1

        /**
         * Uses e() in vertical orientation and g() otherwise, one step past the edge item.
         */
        @JvmStatic
        fun nextItemCrossPosition(layoutInfo: Ep1, forward: Boolean) =
            if (forward) layoutInfo.i().last().let {
                if (layoutInfo.a() == Y02.Vertical) it.e() else it.g()
            } + 1 else layoutInfo.i().first().let {
                if (layoutInfo.a() == Y02.Vertical) it.e() else it.g()
            } - 1
    }
}
