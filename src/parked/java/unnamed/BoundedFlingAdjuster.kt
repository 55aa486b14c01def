/*
 * Adjusts a pager fling so the scroll distance lands on whole-page steps. When the default spec
 * proposes no distance, or the item does not extend past the container edge, it instead settles
 * the current scroll offset.
 */
package unnamed

import kotlin.math.abs

class BoundedFlingAdjuster(
        @JvmField val pagerState: DefaultPagerScrollState,
        @JvmField val defaultSpec: ScrollDistanceSpec,
) : ScrollDistanceSpec {

    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val proposed = defaultSpec.calculateScrollDistance(offset, size, containerSize)
        val outOfBounds = if (offset > 0.0f) offset + size > containerSize else offset + size <= 0.0f
        val state: PagerScrollState = pagerState
        if (abs(proposed) == 0.0f || !outOfBounds) {
            if (abs(state.scrollOffset) < 1e-06) {
                return 0.0f
            }
            val reversed = state.scrollOffset * -1.0f
            // This returns the negated offset, plus one page when offsetShiftState is true,
            // clamped to between minus and plus containerSize.
            return (if (state.offsetShiftState.value as Boolean) reversed + state.pageSizeWithSpacing() else reversed)
                    .coerceIn(-containerSize, containerSize)
        }
        // Step by whole pages until the proposed distance is covered
        var distance = state.scrollOffset * -1
        // For example, with scrollOffset 30, a page size with spacing of 100 and proposed 250,
        // distance goes -30, 70, 170, then 270, which is returned.
        while (proposed > 0.0f && distance < proposed) {
            distance += state.pageSizeWithSpacing().toFloat()
        }
        while (proposed < 0.0f && distance > proposed) {
            distance -= state.pageSizeWithSpacing().toFloat()
        }
        return distance
    }
}
