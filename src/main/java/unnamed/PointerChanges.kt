/*
 * Groups pointer changes with their MotionEvent; construction throws when changes is empty.
 */
package unnamed

import android.view.MotionEvent

class PointerChanges(
    val changes: ArrayList<*>,
    val pointerCount: Int,
    val event: MotionEvent
) {

    init {
        require(changes.isNotEmpty()) { "changes cannot be empty" }
    }
}
