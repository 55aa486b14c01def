/*
 * Holds shared defaults for a lazy layout: one fixed empty LazyLayoutMeasureState and a composable
 * that builds remembered pager state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

object LazyLayoutDefaults {

    /**
     * Built once when the object initializes; its inline Sizable reports zero width and height, an
     * empty max size map and a release that does nothing.
     */
    @JvmField
    val emptyLayoutState = LazyLayoutMeasureState(
        null,
        0,
        false,
        0.0f,
        object : Sizable {
            override fun getMaxSizes(): Map<BlockHolder, Int> =  emptyMap()
            override val width: Int
                get() = 0
            override val height: Int
                get() = 0

            override fun release() {
            }

        },
        0.0f,
        false,
        CoroutineScope(EmptyCoroutineContext),
        DensityProvider.defaultDensity(),
        T60.b(0, 0, 15),
        emptyList(),
        0,
        0,
        0,
        DisplayType.Vertical,
        0,
        0
    )

    @JvmStatic
    @Composable
    fun rememberPagerState(
        initialPage: Int = 0,
        initialPageOffset: Int = 0,
    ): ItemsProvider {
        // The PagerStateImpl is rebuilt only when initialPage or initialPageOffset changes;
        // otherwise recompositions reuse the same instance.
        val factory = remember(initialPage, initialPageOffset) {
            PagerStateImpl(initialPage, initialPageOffset)
        }
        return gY2.O(arrayOf<Any>(), ItemsProvider.Saver, factory) as ItemsProvider
    }
}
