/*
 * Handles nested scroll callbacks for a paging state along one orientation. Offsets and time
 * windows arrive as Longs packing two floats, x in the high 32 bits and y in the low 32. getDelay
 * clamps the on-axis value to a window around the current position and runs it through the state's
 * decay. getDuration cancels when a count of 2 arrives with on-axis movement.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollBehavior : DefaultTimingSource {

    @JvmField
    val state: PagingSnapshot
    @JvmField
    val orientation: Insets2

    constructor(state: PagingSnapshot, orientation: Insets2) {
        this.state = state
        this.orientation = orientation
    }

    override suspend fun getTimestampRange(
        delta: Long,
        event: Long
    ): InlineOffset {
        // Vertical passes 2 and any other orientation passes 1, both with zero offsets and the
        // event value.
        val offset = if (orientation == Insets2.Vertical) {
            InlineOffset.create(0f, 0f, 2, event)
        } else {
            InlineOffset.create(0f, 0f, 1, event)
        }
        return InlineOffset(offset)
    }

    override fun getDelay(source: Int, consumed: Long): Long {
        // Other sources give 0. So does a velocity whose magnitude is not above 1e-6, NaN
        // included, because the test is a negated greater-than.
        if (source != 1) return 0L

        val velocity = state.velocity()
        if (!(abs(velocity) > 1e-6)) return 0L

        val axis = orientation
        val delta = if (axis == Insets2.Horizontal) {
            Float.fromBits((consumed shr 32).toInt())
        } else {
            Float.fromBits((consumed and 0xffffffffL).toInt())
        }
        // A zero or NaN delta on the scrolling axis also gives 0.
        if (!(abs(delta) > 0f)) return 0L

        val current = state.velocity() * state.pageSize()
        val spacing = state.layoutInfo().mainAxisSize()
        val fling = state.layoutInfo().viewportSize() + spacing
        
        val scroll = -sign(velocity)
        val target = fling * scroll
        val adjusted = current + target

        var start: Float
        var end: Float
        // Orders the bounds so that coerceIn gets start <= end. For example, velocity 0.5, page
        // size 100, viewport 300 and spacing 20 give current 50 and adjusted -270, so the range is
        // -270 to 50.
        if (velocity > 0f) {
            start = adjusted
            end = current
        } else {
            start = current
            end = adjusted
        }

        val clamped = -delta.coerceIn(start, end)
        val decayed = -state.decay.calculate(clamped)

        // Only the scrolling axis takes the decayed value. The other axis keeps its incoming
        // float, repacked in the same high/low layout.
        val newX = if (axis == Insets2.Horizontal) decayed else Float.fromBits((consumed shr 32).toInt())
        val newY = if (axis == Insets2.Vertical) decayed else Float.fromBits((consumed and 0xffffffffL).toInt())
        return (newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL)
    }

    override fun getDuration(pointerCount: Int, eventBounds: Long, timeWindow: Long): Long {
        if (pointerCount != 2) return 0L

        val delta = if (orientation == Insets2.Horizontal) {
            Float.fromBits((timeWindow shr 32).toInt())
        } else {
            Float.fromBits((timeWindow and 0xffffffffL).toInt())
        }
        // Zero on-axis movement returns 0. Any other value, NaN included, throws
        // CancellationException.
        if (delta == 0f) return 0L

        throw CancellationException("Scroll cancelled")
    }
}
