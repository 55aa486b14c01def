/*
 * Bridges Android view focus and a numeric direction code from 1 to 6. Positions are compared
 * through window coordinates, directional requests go through FocusFinder, and FOCUS_* constants
 * map to and from the codes. The scratch Rect and IntArray are shared, and each bounds call
 * overwrites them.
 */
package unnamed

import android.graphics.Rect
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView

object FocusUtils2 {

    val tmpRect = Rect()
    val tmpLocation = IntArray(2)

	/**
	 * Example: a view at window (100, 250), an ancestor at (40, 50) and a focused rect of (0, 0,
	 * 30, 20) give edges 60, 200, 90, 220, passed in left, top, right, bottom order.
	 */
	fun getRelativeBounds(view: View, ancestor: View): CM2 {
        val tmpLocation = tmpLocation
        view.getLocationInWindow(tmpLocation)
        val left = tmpLocation[0]
        val top = tmpLocation[1]
        // The view's coordinates are copied out first because this call overwrites the shared
        // array.
        ancestor.getLocationInWindow(tmpLocation)
        val dy: Float = (top - tmpLocation[1]).toFloat()
        val leftOffset: Float = (left - tmpLocation[0]).toFloat()
        val tmpRect = tmpRect
        view.getFocusedRect(tmpRect)
        return CM2(
            leftOffset + tmpRect.left,
            dy + tmpRect.top,
            leftOffset + tmpRect.left + tmpRect.width(),
            dy + tmpRect.top + tmpRect.height()
        )
    }

	/**
	 * A null direction means a plain request. Otherwise an already focused group returns true at
	 * once, and a focusable group with no focus inside takes focus itself.
	 */
	fun requestFocusCompat(view: View, direction: Int?, previouslyFocusedRect: Rect?): Boolean {
        if (direction == null) {
            return view.requestFocus()
        }
        if (view !is ViewGroup) {
            return view.requestFocus(direction, previouslyFocusedRect)
        }
        if (view.isFocused) {
            return true
        }
        if (view.isFocusable && !view.hasFocus()) {
            return view.requestFocus(direction, previouslyFocusedRect)
        }
        if (view is AndroidComposeView) {
            return view.requestFocus(direction, previouslyFocusedRect)
        }
        // With a prior rect the search starts from that rectangle; without one it starts from the
        // currently focused descendant, if any.
        return if (previouslyFocusedRect != null) {
            val nextFocusAncestor = FocusFinder.getInstance()
                .findNextFocusFromRect(view, previouslyFocusedRect, direction)
            if (nextFocusAncestor != null) {
                nextFocusAncestor.requestFocus(
                    direction,
                    previouslyFocusedRect
                )
            } else {
                view.requestFocus(direction, previouslyFocusedRect)
            }
        } else {
			var focusedAncestor: View? = null
			if (view.hasFocus()) {
				focusedAncestor = view.findFocus()
			}
			val nextFocusAncestor = FocusFinder.getInstance()
				.findNextFocus(view, focusedAncestor, direction)
			if (nextFocusAncestor != null) {
				nextFocusAncestor.requestFocus(
					direction
				)
			} else {
				view.requestFocus(direction)
			}
        }
    }

	fun toFocusDirection(direction: Int): jS0? {
        return when (direction) {
            View.FOCUS_DOWN -> jS0(6)
            View.FOCUS_UP -> jS0(5)
            View.FOCUS_LEFT -> jS0(3)
            View.FOCUS_RIGHT -> jS0(4)
            View.FOCUS_FORWARD -> jS0(1)
            View.FOCUS_BACKWARD -> jS0(2)
			else -> null
        }
    }

	/**
	 * Inverse of toFocusDirection on the same codes, so 6 gives FOCUS_DOWN; any other value gives
	 * null.
	 */
	fun toKeyDirection(focusDirection: Int): Int? {
        return when (focusDirection) {
            5 -> View.FOCUS_UP
            6 -> View.FOCUS_DOWN
            3 -> View.FOCUS_LEFT
            4 -> View.FOCUS_RIGHT
            1 -> View.FOCUS_FORWARD
            2 -> View.FOCUS_BACKWARD
			else -> null
        }
    }
}
