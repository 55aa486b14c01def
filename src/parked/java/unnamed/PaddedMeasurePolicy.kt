/*
 * Measures the child once and, when the node is attached and the padding is a positive number,
 * reports a size that is at least the padding in pixels on each axis. The padding comes from a
 * composition local: negative values are clamped to zero, and NaN turns the growth off. When
 * growth applies, it also records how far the child is inset horizontally and vertically. Those
 * insets go into a map that is reused across measures and passed to layout as alignment lines.
 */
package unnamed

import kotlin.math.roundToInt

class PaddedMeasurePolicy :
    Modifier2.ModifierNode(),
    CompositionLocalConsumer,
    LayoutModifier2 {
    var paddingAlignments: LinkedHashMap<AlignmentLine, Int>? = null

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Long,
    ): MeasureResult {
        var padding = (getCurrent(LayoutLocals.localPadding) as FloatState).floatValue
        if (padding < 0f) {
            padding = 0f
        }

        val placeable = measurable.measure(constraints)
        val hasPadding = isAttached && !padding.isNaN() && FloatState.compare(padding, 0f) > 0
        val paddingPx =
            when {
                padding.isNaN() -> 0
                else -> roundToPx(padding)
            }
        val newWidth =
            when {
                hasPadding -> maxOf(placeable.width, paddingPx)
                else -> placeable.width
            }
        val newHeight =
            when {
                hasPadding -> maxOf(placeable.height, paddingPx)
                else -> placeable.height
            }

        if (hasPadding) {
            getPaddingAlignments(paddingPx, placeable)
        }

        return layout(newWidth, newHeight, paddingAlignments ?: emptyMap(), PaddedPlacement(newWidth, newHeight, placeable))
    }

    private fun getPaddingAlignments(
        paddingPx: Int,
        placeable: Placeable,
    ): MutableMap<AlignmentLine, Int> {
        val result = paddingAlignments ?: LinkedHashMap<AlignmentLine, Int>(2)
        // Keeps the map on the node, so later measures overwrite the same two entries instead of
        // allocating a new map.
        paddingAlignments = result

        val horizontalAlignment = LayoutLocals.horizontalAlignment
        val horizontalDelta = paddingPx - placeable.width
        // Half the extra space, rounded and never below zero: a padding of 40 px and a width of 25
        // give 15 / 2 = 7.5, which rounds to 8; a child wider than the padding gives 0.
        result[horizontalAlignment] = (horizontalDelta / 2f).roundToInt().coerceAtLeast(0)

        val verticalAlignment = LayoutLocals.verticalAlignment
        val verticalDelta = paddingPx - placeable.height
        result[verticalAlignment] = (verticalDelta / 2f).roundToInt().coerceAtLeast(0)

        return result
    }
}
