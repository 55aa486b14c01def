/*
 * Reads one pointer event, updates the press counter kept in clickCounter, then sends the event
 * down either the mouse path or the touch path. The counter's c field carries the previous press
 * across calls, so each call depends on the one before.
 */
package unnamed

class AwaitSelectionGesturesContinuation(
    val clickCounter: qQ,
    val mouseObserver: y72,
    val touchObserver: gw3,
) : suspend (yq) -> Unit {

    override suspend fun invoke(scope: yq) {
        val downEvent: GA2 = r43.a(scope)
        val counter = clickCounter
        val previousDown = counter.c
        val down = downEvent.a[0]
        // Count consecutive presses that are close enough in time and position.
        if (previousDown != null) {
            val elapsed = down.b - previousDown.b
            val viewConfiguration = counter.a
            // A press counts as a repeat only if it falls within the time limit from
            // viewConfiguration.a() and within the slop distance. Three quick presses in one spot
            // give b = 1, 2, 3, and a late or distant press resets b to 1.
            if (elapsed < viewConfiguration.a()) {
                val slop = gr0.f(viewConfiguration, previousDown.i)
                if (eh2.d(eh2.e(previousDown.c, down.c)) < slop) {
                    counter.b++
                } else {
                    counter.b = 1
                }
            } else {
                counter.b = 1
            }
        } else {
            counter.b = 1
        }
        counter.c = down
        val isPrecise = s43.a(downEvent)
        // The mouse path is taken only when a bit of the 0x21 mask is set and no change reports
        // b() as true.
        if (isPrecise && (downEvent.d and 0x21) != 0) {
            val changes = downEvent.a
            var noneConsumed = true
            for (i in 0 until changes.size) {
                if (changes[i].b()) {
                    noneConsumed = false
                    break
                }
            }
            if (noneConsumed) {
                r43.c(scope, mouseObserver, counter, downEvent)
                // Returning here keeps the touch path below from also running.
                return
            }
        }
        // A precise event that fails the mask or has a consumed change reaches neither path.
        if (!isPrecise) {
            val clicks = counter.b
            // A single press goes to r43.d, and repeated presses go to r43.b together with their
            // count.
            if (clicks == 1) {
                r43.d(scope, touchObserver, downEvent)
            } else {
                r43.b(scope, touchObserver, downEvent, clicks)
            }
        }
    }
}
