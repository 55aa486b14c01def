/*
 * Turns a batch of raw pointer events into change records that carry previous values, remembering
 * per-pointer state between calls. Each event's stored entry, if any, supplies the previous
 * position, time value and pressed flag. Entries are kept only while the event's e flag is true.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

class PointerStateTracker {
    val pointerStates = jx1<PointerState>(null)

    class PointerState(val pointerId: Long, val position: Long, val down: Boolean)

    fun convertPointerInput(tc: Tc2, composeView: AndroidComposeView): ie1 {
        val packedValue = tc.a
        val changes = jx1<Rc2>(packedValue.size)
        val xs = tc.a
        val xsSize = xs.size
        for (index in 0 until xsSize) {
            val eventData = xs[index] as Uc2
            var position = eventData.d
            var previousUptime = eventData.b
            var isPressed = false
            val pointerId = eventData.a
            val id = pointerId
            val states = pointerStates
            val pointerState = states.b(pointerId)
            // Without a stored entry, the previous time and position equal the current ones and
            // pressed is false.
            if (pointerState != null) {
                // The stored position goes through composeView.L before it is used as the previous
                // position.
                position = composeView.L(pointerState.position)
                // The pointerId field holds the b value saved on the previous call, not an id.
                previousUptime = pointerState.pointerId
                isPressed = pointerState.down
            }
            val historical = eventData.i

            val previous = Rc2(
                id,
                eventData.b,
                eventData.d,
                eventData.e,
                eventData.f,
                previousUptime,
                position,
                isPressed,
                eventData.g,
                historical,
                eventData.j,
                eventData.k
            )
            changes.f(pointerId, previous)
            if (eventData.e) {
                states.f(pointerId, PointerState(eventData.b, eventData.c, eventData.e))
            } else {
                states.g(pointerId)
            }
        }
        return ie1(changes, tc)
    }
}
