/*
 * Exposes a BoundaryProvider as an android.text.SegmentFinder by forwarding each of the four
 * boundary queries with the same offset and returning the provider's answer unchanged.
 */
package unnamed

import android.text.SegmentFinder

class BoundaryFinderAdapter(val boundaries : BoundaryProvider) : SegmentFinder() {
    override fun nextEndBoundary(offset: Int): Int = boundaries.nextEnd(offset)

    override fun nextStartBoundary(offset: Int): Int = boundaries.nextStart(offset)

    override fun previousEndBoundary(offset: Int): Int = boundaries.previousEnd(offset)

    override fun previousStartBoundary(offset: Int): Int = boundaries.previousStart(offset)
}
