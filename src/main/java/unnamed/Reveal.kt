package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * CompositionLocal holding the viewport [Rect] provided by [RevealContent].
 * Default is null, so no item is reported as visible.
 */
@JvmField
val viewportLocal = staticCompositionLocalOf<Rect?> { null }

/**
 * A container that tracks its bounds in the root and provides them as the viewport
 * for [revealVisibilityModifier].
 */
@androidx.compose.runtime.Composable
fun RevealContent(
    modifier: Modifier,
    content: @androidx.compose.runtime.Composable () -> Unit,
) {
    // Stays null until the first layout pass, so no item counts as visible before then.
    var containerRect by androidx.compose.runtime.remember { mutableStateOf<Rect?>(null) }
    Box(
        modifier = modifier.onGloballyPositioned { coordinates ->
            containerRect = coordinates.boundsInRoot()
        },
    ) {
        // Bounds are in root coordinates, matching the item rects compared against them.
        CompositionLocalProvider(viewportLocal provides containerRect, content)
    }
}

/**
 * Calls [onReveal] whenever the item is reported visible by [revealVisibilityModifier].
 */
@androidx.compose.runtime.Composable
fun Modifier.revealOnVisible(key: String, onReveal: () -> Unit): Modifier {
    // Rebuilt when onReveal changes. onReveal runs each time the item turns visible again, never
    // on hiding.
    val onVisibilityChanged =
        androidx.compose.runtime.remember(onReveal) {
            { isVisible: Boolean ->
                if (isVisible) {
                    onReveal()
                }
            }
        }
    return revealVisibilityModifier(key, onVisibilityChanged = onVisibilityChanged)
}

/**
 * Reports through [onVisibilityChanged] whether at least half of the item lies inside
 * the viewport provided by [RevealContent]. The item never counts as visible when
 * [enabled] is false.
 */
@androidx.compose.runtime.Composable
fun Modifier.revealVisibilityModifier(
    key: String,
    enabled: Boolean = true,
    onVisibilityChanged: (Boolean) -> Unit,
): Modifier {
    val viewport = viewportLocal.current
    // A new key resets the rect to null until the next positioning.
    var itemRect by androidx.compose.runtime.remember(key) { mutableStateOf<Rect?>(null) }
    // Lets the effect call the latest callback without restarting on each new lambda.
    val currentOnVisibilityChanged by androidx.compose.runtime.rememberUpdatedState(onVisibilityChanged)

    val isVisible =
        enabled &&
            itemRect?.let { item ->
                viewport?.let { port ->
                    val itemWidth = item.right - item.left
                    val itemHeight = item.bottom - item.top
                    // A zero-size item is never visible, which also avoids dividing by a zero
                    // area.
                    if (itemWidth <= 0f || itemHeight <= 0f) {
                        false
                    } else {
                        val intersection = item.intersect(port)
                        // Clamped so that non-overlapping rects cannot produce a negative area.
                        val intersectionWidth = (intersection.right - intersection.left).coerceAtLeast(0f)
                        val intersectionHeight = (intersection.bottom - intersection.top).coerceAtLeast(0f)
                        val visibleArea = intersectionWidth * intersectionHeight
                        val totalArea = itemWidth * itemHeight
                        val ratio = visibleArea / totalArea
                        // Example: a 100x100 item with 100x50 inside the viewport has a ratio of
                        // 0.5 and counts as visible.
                        ratio >= 0.5f
                    }
                }
            } == true

    // Reruns on key or visibility change. On first composition it reports false until positions
    // are known.
    LaunchedEffect(key, isVisible) {
        currentOnVisibilityChanged(isVisible)
    }

    return onGloballyPositioned { coordinates ->
        val rect =
            if (coordinates.isAttached) {
                coordinates.boundsInRoot()
            } else {
                // A detached item gets no rect and is reported as not visible.
                null
            }
        itemRect = rect
    }
}
