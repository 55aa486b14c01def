/*
 * Pairs a list of pending, possibly null MotionEvents with a separately replaceable lastEvent.
 */
package unnamed

import android.view.MotionEvent

internal class TouchEventBuffer(
    val pendingEvents: ArrayList<MotionEvent?>,
    var lastEvent: MotionEvent?
)
