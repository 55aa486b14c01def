/*
 * Maps a position to an index in an OffsetTable by binary search over table.offsets, bounded by
 * the size of table.chars.
 */
package unnamed

object TextOffsets {
    // Binary search for i + 1 in the table's offsets; returns its index or the insertion point
    @JvmStatic
    fun findOffsetIndex(table: OffsetTable, i: Int): Int {
        val offsets = table.offsets
        val i2 = i + 1
        val length = table.chars.size
        var low = 0
        var high = length - 1
        var mid: Int

        while (true) {
            if (low <= high) {
                mid = low + high ushr 1
                if (offsets[mid] < i2) {
                    low = mid + 1
                    continue
                }

                if (offsets[mid] <= i2) {
                    break
                }

                high = mid - 1
                continue
            }
            mid = -low - 1
            break
        }

        // Example: with offsets [0,3,7] and i=4, the search looks for 5; the loop ends with low=2
        // and mid=-3, and inv() turns that back into 2, the insertion point.
        return if (mid < 0) mid.inv() else mid
    }
}
