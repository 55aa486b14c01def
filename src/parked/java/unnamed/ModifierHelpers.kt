/*
 * Small Compose helpers: a null-tolerant equality check, a saveable scroll state, and a vertical
 * scrolling modifier chain bound to that state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

/**
 * Both null, or the same reference, gives true; otherwise equals decides, but only when first is
 * non-null.
 */
fun equalsNullable(first: Any?, second: Any?): Boolean =
    first === second || (first != null && first == second)

@Composable
fun rememberStateHolder(): ScrollableStateImpl {
        // rememberSaveable with the state's Saver lets it survive saved-state restoration, not
        // just recomposition.
        return rememberSaveable(saver = ScrollableStateImpl.Saver) {
            ScrollableStateImpl()
        }
    }

fun Modifier.applyModifier(scrollState: ScrollableStateImpl): Modifier {
            val orientation = ScrollOrientation.Vertical
            val interactionSource = scrollState.interactionSource
            // Elements chain in order: clipping, then gesture handling, then layout.
            return then(
                clipScrollable(Modifier, verticalClipShape)
            ).then(
                ScrollGestureElement(null, interactionSource, orientation, null, null, scrollState, true, true)
            ).then(
                ScrollLayoutElement(scrollState)
            )
        }
