/*
 * Suspend routines that read pointer events and report a press or drag to an observer, either as
 * start, drag, stop or cancel, or as start and done. Each routine picks an AdjustmentMode and
 * hands a callback to PointerGestures.drag. When drag returns true, the routine calls a() on every
 * change that just released before it finishes. Cancellation is reported to the observer before it
 * is rethrown, or onDone runs in a finally block.
 */
package unnamed

import java.util.concurrent.CancellationException

object GestureCoroutines {
    @JvmStatic
    suspend fun awaitAllReleased(scope: PointerTimeoutScope): PointerEventData {
        while (true) {
            val event: PointerEventData = scope.awaitEvent(Lc2.Main)
            val changes = event.changes
            var allReleased = true
            for (index in 0 until changes.size) {
                if (!PointerChecks.isReleased(changes[index])) {
                    allReleased = false
                    break
                }
            }
            if (allReleased) {
                return event
            }
        }
    }

    @JvmStatic
    suspend fun pressSelection(scope: PointerTimeoutScope, observer: DragFunction, downEvent: PointerEventData, clickCount: Int) {
        try {
            val down: Rc2 = downEvent.changes.first()
            val pointerId = down.a

            // Click counts of 1 and 2 both use doubleClick here; only counts above 2 use
            // multiClick.
            val mode = if (clickCount > 2) {
                AdjustmentMode.Companion.multiClick
            } else {
                AdjustmentMode.Companion.doubleClick
            }
            observer.onStart(down.c, mode)

            // Receives the position at which a drag started before the timeout
            val dragStart = LongHolder()
            dragStart.value = 9205357640488583168L
            val timeout = scope.viewConfiguration.c()
            // A timeout gives null, which is read as Timeout. Cancel and Up end the gesture at
            // once, Drag first reports the recorded start, and Timeout goes straight to the drag
            // without a drag report.
            val outcome = scope.withTimeoutOrNull(timeout, PressTimeoutBlock(pointerId, dragStart, null)) ?: PressResult.Timeout

            if (outcome == PressResult.Cancel) {
                observer.onCancel()
                return
            }
            if (outcome == PressResult.Up) {
                observer.onStop()
                return
            }
            if (outcome == PressResult.Drag) {
                observer.onDrag(dragStart.value)
            }

            // The drag follows pointerId; a true result leads to onStop and a false one to
            // onCancel.
            if (PointerGestures.drag(scope, pointerId, DragCallback(observer, 7))) {
                val changes = scope.currentEvent().changes
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    if (PointerChecks.justReleased(change)) {
                        change.a()
                    }
                }
                observer.onStop()
            } else {
                observer.onCancel()
            }
        } catch (th: CancellationException) {
            observer.onCancel()
            throw th
        }
    }

    @JvmStatic
    suspend fun clickSelection(scope: PointerTimeoutScope, observer: SelectionObserver, clickCounter: ClickCounter, downEvent: PointerEventData) {
        val down = downEvent.changes[0]

        // When bit 1 of flags is set, the extend path runs; if onExtendStart refuses, the method
        // returns without onDone, since the try block has not been entered yet.
        if ((downEvent.flags and 1) != 0) {
            if (!observer.onExtendStart(down.c)) {
                return
            }
            try {
                down.a()
                val released = PointerGestures.drag(scope, down.a, ExtendDragCallback(observer, 7))
                if (released) {
                    val changes = scope.currentEvent().changes
                    for (index in 0 until changes.size) {
                        val change = changes[index]
                        if (PointerChecks.justReleased(change)) {
                            change.a()
                        }
                    }
                }
            } finally {
                observer.onDone()
            }
            return
        }

        val clickCount = clickCounter.clickCount
        val singleClick = AdjustmentMode.Companion.singleClick
        // Count 1 gives singleClick, 2 gives doubleClick, and any other count, 0 included, gives
        // multiClick.
        val mode = when (clickCount) {
            1 -> singleClick
            2 -> AdjustmentMode.Companion.doubleClick
            else -> AdjustmentMode.Companion.multiClick
        }

        if (!observer.onStart(down.c, mode, clickCount)) {
            return
        }
        try {
            val dragConsumed = BooleanHolder()
            // The holder starts true except for singleClick and is shared with the callback;
            // released changes are handled only if drag returned true and the holder is still
            // true.
            dragConsumed.value = mode != singleClick
            val released = PointerGestures.drag(scope, down.a, SelectionDragCallback(observer, mode, dragConsumed, 1))
            if (released && dragConsumed.value) {
                val changes = scope.currentEvent().changes
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    if (PointerChecks.justReleased(change)) {
                        change.a()
                    }
                }
            }
        } finally {
            observer.onDone()
        }
    }

    @JvmStatic
    suspend fun secondTapSelection(scope: PointerTimeoutScope, observer: DragFunction, downEvent: PointerEventData) {
        try {
            val down: Rc2 = downEvent.changes.first()
            // Without a next change the method returns before onStart, so the observer gets no
            // call.
            val change: Rc2 = PointerGestures.awaitNextChange(scope, down.a) ?: return
            val position = change.c
            val slop = PointerGestures.slopFor(scope.viewConfiguration, down.i)
            // Only a change that stays within the slop of the first press starts a selection
            if (!(OffsetMath.distance(OffsetMath.minus(down.c, position)) < slop)) {
                // For example, with a slop of 8, a distance of 10 ends here without onStart.
                return
            }
            observer.onStart(position, AdjustmentMode.Companion.doubleClick)
            // The drag is given change.a from the later change, rather than down.a.
            if (PointerGestures.drag(scope, change.a, DragUpdateCallback(observer, 1))) {
                val changes = scope.currentEvent().changes
                for (index in 0 until changes.size) {
                    val current = changes[index]
                    if (PointerChecks.justReleased(current)) {
                        current.a()
                    }
                }
                observer.onStop()
            } else {
                observer.onCancel()
            }
        } catch (th: CancellationException) {
            observer.onCancel()
            throw th
        }
    }
}
