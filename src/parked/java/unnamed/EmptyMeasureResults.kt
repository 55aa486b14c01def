/*
 * Holds one shared layout result that has no items. Its measured content reports zero width and
 * height, has no alignment lines and places nothing. Every other flag or number is false or zero,
 * with vertical orientation.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

/** Placeholder layout result with no items and zero size. */
object EmptyMeasureResults {
    @JvmField
    val emptyResult: LazyListLayoutResult = LazyListLayoutResult(
        null,
        0,
        false,
        0.0f,
        object : SizedLayoutResult {
            override val alignmentLines: Map<AlignmentKey, Int> = emptyMap()

            override val height: Int
                get() = 0

            override val width: Int
                get() = 0

            override fun placeChildren() {}
        },
        0.0f,
        false,
        TaskScopes.create(EmptyCoroutineContext),
        ScreenDensities.identity(),
        0,
        EmptyResultCallback(0),
        EmptyResultProvider(0),
        emptyList(),
        0,
        0,
        0,
        LayoutOrientation.Vertical,
        0,
        0
    )
}
