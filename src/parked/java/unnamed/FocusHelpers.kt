/*
 * Links View focus handling to a numeric direction scheme. It converts direction values to View
 * focus constants and back, and computes a child's focused rect in a root's coordinates. It also
 * requests focus on a View with direction-aware fallbacks. relativeFocusedRect writes into two
 * file-level buffers rather than allocating on each call.
 */
package unnamed

import android.graphics.Rect
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView

/**
 * Receives x and y from getLocationInWindow and is overwritten for the child and then the root on
 * each call.
 */
@JvmField
internal val locationBuffer = IntArray(2)

@JvmField
internal val focusedRectBuffer = Rect()

/**
 * Computes the focus rectangle of [childView] relative to [rootView]'s coordinate system.
 * Reuses the shared [locationBuffer] and [focusedRectBuffer].
 */
internal fun relativeFocusedRect(
    childView: View,
    rootView: View,
): FloatRect {
    childView.getLocationInWindow(locationBuffer)
    val childX = locationBuffer[0]
    val childY = locationBuffer[1]
    rootView.getLocationInWindow(locationBuffer)
    val rootX = locationBuffer[0]
    val rootY = locationBuffer[1]
    // Offsets are window positions of child minus root; for example, child (120, 300), root (20,
    // 100) and focused rect (5, 0) give left 105 and top 200.
    val rootYDiff = childY - rootY

    childView.getFocusedRect(focusedRectBuffer)
    val left = (childX - rootX) + focusedRectBuffer.left.toFloat()
    val top = rootYDiff + focusedRectBuffer.top.toFloat()
    val right = left + focusedRectBuffer.width()
    val bottom = top + focusedRectBuffer.height()
    return FloatRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
    )
}
/**
 * Cases are tried in order. A null direction uses plain requestFocus, a non-group View takes the
 * request directly, and a group that is already focused reports true without moving focus.
 */
internal fun View.requestFocusInDirection(
    direction: Int?,
    previouslyFocusedRect: Rect?,
): Boolean =
    when {
        direction == null -> requestFocus()
        this !is ViewGroup -> requestFocus(direction, previouslyFocusedRect)
        isFocused -> true
        // A focusable group without a focused descendant takes the focus itself.
        isFocusable && !hasFocus() -> {
            requestFocus(direction, previouslyFocusedRect)
        }
        // A compose host view gets the directional request directly and skips the FocusFinder
        // search below.
        this is AndroidComposeView -> requestFocus(direction, previouslyFocusedRect)
        // With a previous rect, focus goes to the descendant FocusFinder finds from that rect; the
        // group falls back to itself when none is found.
        previouslyFocusedRect != null -> {
            val nextView =
                FocusFinder
                    .getInstance()
                    .findNextFocusFromRect(this, previouslyFocusedRect, direction)
            if (nextView != null) {
                nextView.requestFocus(direction, previouslyFocusedRect)
            } else {
                requestFocus(direction, previouslyFocusedRect)
            }
        }
        else -> {
            // Without a rect, the search starts from the currently focused descendant, or from no
            // view when nothing inside has focus.
            val focused = if (hasFocus()) findFocus() else null
            val nextView =
                FocusFinder.getInstance().findNextFocus(this, focused, direction)
            nextView?.requestFocus(direction) ?: requestFocus(direction)
        }
    }

// Maps a focus direction value (1 forward, 2 backward, 3 left, 4 right, 5 up, 6 down) to a View focus constant.
internal fun Int.toFocusSearchDirection(): Int? =
    when (this) {
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        else -> null
    }

// Maps a View focus constant back to a focus direction value.
internal fun Int.toFocusDirectionOrNull(): FocusDirectionValue? =
    when (this) {
        // Reverses toFocusSearchDirection; any other View constant maps to null.
        View.FOCUS_UP -> FocusDirectionValue(
            5
        )
        View.FOCUS_DOWN -> FocusDirectionValue(
            6
        )
        View.FOCUS_LEFT -> FocusDirectionValue(
            3
        )
        View.FOCUS_RIGHT -> FocusDirectionValue(
            4
        )
        View.FOCUS_FORWARD -> FocusDirectionValue(
            1
        )
        View.FOCUS_BACKWARD -> FocusDirectionValue(
            2
        )
        else -> null
    }
