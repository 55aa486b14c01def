package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * GestureDetector.OnGestureListener that moves focus on a fling.
 * When not locked, a fling that is mostly along the owner's orientation
 * (1 = horizontal, 2 = vertical) moves focus in direction 1 for a positive
 * velocity and in direction 2 otherwise.
 */
class FlingFocusListener(
    val owner: FlingOwner
) : GestureDetector.OnGestureListener {

    /**
     * Returning false here would make GestureDetector drop the rest of the gesture, so onFling
     * would never be called.
     */
    override fun onDown(e: MotionEvent): Boolean {
        // Required override; return true to handle fling in onFling.
        return true
    }

    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean = true
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }
    override fun onLongPress(e: MotionEvent) {}

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // If locked, skip. If not locked, we handle fling along the owner's orientation.
        if (owner.isLocked) {
            // While locked, the fling is still consumed but focus does not move.
            return true
        }

        val host: FocusHost = owner.host

        // Other orientation values move nothing but still consume the fling.
        when (owner.orientation) {
            1 -> {
                // Horizontal => fling along x
                if (abs(velocityX) > abs(velocityY)) {
                    // Flings mostly along the other axis, and exact ties such as 300 and 300, move
                    // nothing. Positive x velocity gives direction 1.
                    val direction: Int = if (velocityX > 0) {
                        1
                    } else {
                        2
                    }
                    host.`this$0`.focusOwner.c(direction, false)
                }
            }
            2 -> {
                // Vertical => fling along y
                if (abs(velocityY) > abs(velocityX)) {
                    // Positive y velocity, a downward fling, gives direction 1.
                    val direction = if (velocityY > 0) {
                        1
                    } else {
                        2
                    }
                    host.`this$0`.focusOwner.c(direction, false)
                }
            }
        }

        return true
    }

}
