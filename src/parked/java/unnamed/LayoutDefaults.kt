/*
 * Holds shared layout defaults: a unit density, an empty horizontal measure result with zero
 * sizes, no-op placement and zero constraints, and a default spacing. It also has a scroll-offset
 * helper and a composable that remembers a saveable paging snapshot.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.coroutines.EmptyCoroutineContext

object LayoutDefaults {

    val UNIT_DENSITY = UnitDensity

    val EMPTY_LAYOUT = LazyLayoutMeasureResult(
        emptyList(),
        0,
        0,
        0,
        Orientation.Horizontal,
        0,
        0,
        0,
        SectionArrangement.Default,
        object : MeasureResult {
            override val alignmentLines = emptyMap<AlignmentLine, Int>()
            override val height: Int = 0
            override val width: Int = 0

            override fun placeChildren() {
            }
        },
        CoroutineScopes2.create(EmptyCoroutineContext),
        UNIT_DENSITY,
        ConstraintsMath.createConstraints(0, 0, 15),
    )

    const val DEFAULT_SPACING_DP = 56f

    /**
     * Returns the total content length minus the visible extent, floored at 0. For example, 3
     * items with spacing 8, tile 40 and zero container offsets give 3*48-40 = 104; an end edge of
     * 100 yields 4.
     */
    fun MeasureSpec.computeScrollOffset(valueToLongBuffer: Int): Long {
        val tileSize = probeSize()
        val maxScrollOffset = valueToLongBuffer.toLong() * (spacing() + tileSize) + containerOffset() + containerEndOffset() - probeSize()
        // The packed size keeps the width in the high and the height in the low 32 bits
        val endEdge = (if (sheetMode() == Orientation.Horizontal) {
            bootstrap() shr 32
        } else {
            bootstrap() and 0xffffffffL
        }).toInt()
        val minScrollOffset = 0
        // With a minimum of 0 this equals endEdge, and a negative endEdge makes coerceIn throw.
        val listSize = endEdge - minScrollOffset.coerceIn(minScrollOffset, endEdge)
        val scrollOffset = maxScrollOffset - listSize
        return if (scrollOffset < 0) 0L else scrollOffset
    }

    @Composable
    fun rememberLambda(i: Int, function: () -> Unit): PagingSnapshot {
        return rememberSaveable(saver = PagingSnapshot.SAVER) {
            PagingSnapshot(i, function)
        }.also {
            // Runs on every recomposition, so a restored snapshot always holds the latest lambda.
            it.functionState.value = function
        }
    }
}
