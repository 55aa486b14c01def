/*
 * Serves two roles, chosen by kind. Kind 0 binds a sensor double value into a SensorDataBinder and
 * returns Unit. Any other kind applies a pager scroll delta: it rounds the delta with a carried
 * remainder and clamps the target offset to the scroll range. It then shifts the current layout
 * or, failing that, records a page fraction and forces a remeasure. That path returns the amount
 * consumed.
 */
package unnamed

import kotlin.math.abs

class ScrollDeltaHandler(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(delta: Any?): Any? {
        when (kind) {
            0 -> {
                RxDisposableBinder.bindFirstProperty(
                    target as SensorDataBinder,
                    delta as SensorEvents.DoubleValue,
                    SensorDataBinder.orientationYObservable,
                )
                return Unit
            }
            else -> {
                var consumed = delta as Float
                val state = target as PagerScrollState
                val currentOffset = PagerOffsets.absoluteScrollOffset(state)
                val accumulated = state.scrollAccumulator + consumed
                val roundedDelta = MathHelpers.roundToLong(accumulated)
                // The rounding remainder is carried in scrollAccumulator, so sub-pixel deltas add
                // up across calls; for example, if accumulated is 0.7 and rounds to 1, -0.3 is
                // carried forward.
                state.scrollAccumulator = accumulated - roundedDelta
                // Deltas this small are passed through without scrolling
                if (!(abs(consumed) < 0.0001f)) {
                    val projectedOffset = currentOffset + roundedDelta
                    val coercedOffset = projectedOffset.coerceIn(state.minScrollOffset, state.maxScrollOffset)
                    // Example: offset 90, range 0..100 and rounded delta 25 give a projected 115
                    // and a coerced 100, so wasClamped is true and scrollDelta is 10.
                    val wasClamped = projectedOffset != coercedOffset
                    val scrollDelta = coercedOffset - currentOffset
                    val scrollDeltaFloat = scrollDelta.toFloat()
                    state.previousPassDelta = scrollDeltaFloat
                    // The direction flags change only for a nonzero delta, so a scroll that is
                    // fully blocked at an edge keeps the previous direction.
                    if (abs(scrollDelta) != 0L) {
                        state.lastScrolledForward.value = scrollDeltaFloat > 0f
                        state.lastScrolledBackward.value = scrollDeltaFloat < 0f
                    }
                    val layoutInfo = state.layoutInfoState.value as PageLayoutResult
                    val intDelta = scrollDelta.toInt()
                    var shiftedLayout = layoutInfo.copyWithScrollDelta(-intDelta)
                    // Both the main layout and any approach layout must shift. If the approach
                    // shift fails, the main result is dropped, which sends the call to the
                    // remeasure branch.
                    if (shiftedLayout != null) {
                        val approachLayout = state.approachLayoutInfo
                        if (approachLayout != null) {
                            val shiftedApproach = approachLayout.copyWithScrollDelta(-intDelta)
                            if (shiftedApproach != null) {
                                state.approachLayoutInfo = shiftedApproach
                            } else {
                                shiftedLayout = null
                            }
                        }
                    }
                    if (shiftedLayout != null) {
                        state.applyMeasureResult(shiftedLayout, state.lookaheadActive, true)
                        state.placementInvalidator.value = Unit
                    } else {
                        // The layout cannot be shifted in place, so store the delta as a page fraction and remeasure
                        val position = state.scrollPosition
                        val positionState = position.state
                        // Example: intDelta 50 with a page size of 200 adds 0.25; a zero page size
                        // adds 0 instead of dividing by zero.
                        val fraction = if (positionState.pageSizeWithSpacing != 0) intDelta.toFloat() / positionState.pageSizeWithSpacing else 0f
                        val offsetFraction = position.offsetFraction
                        offsetFraction.floatValue = offsetFraction.floatValue + fraction
                        val remeasurement = state.remeasurementState.value as RemeasureHandle?
                        remeasurement?.forceRemeasure()
                    }
                    // When clamped, only the distance actually scrolled is reported as consumed;
                    // otherwise the full incoming delta is.
                    consumed = if (wasClamped) scrollDelta.toFloat() else consumed
                }
                return consumed
            }
        }
    }
}
