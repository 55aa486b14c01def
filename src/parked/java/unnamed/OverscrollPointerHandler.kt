/*
 * Tracks which pointer an overscroll effect follows during one gesture. It waits for the first
 * down and records its id and position on the effect. It then reads each Main-pass event, keeping
 * the tracked pointer while it stays pressed and otherwise switching to another pressed pointer.
 * When no pointer is pressed, it resets the id and ends the gesture.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class OverscrollPointerHandler(val overscrollEffect: AndroidEdgeEffectOverscrollEffect) :
    PointerInputEventHandler {
    override suspend fun invoke(scope: PointerInputScope) {
        CoroutineScopes.runInScope(scope) {
            val down = DispatcherHelper.awaitPointerEvent(this)
            val pid = down.id
            overscrollEffect.pointerId = pid
            overscrollEffect.lastPosition = down.position
            while (true) {
                val event = handleEvent(PointerEventPass.Main)
                val changes = event.changes
                val activeChanges =
                    // This ensures that we will always reset the pointerId on up.
                    changes.filter { it.pressed }
                var primaryChange =
                    activeChanges.firstOrNull { SemanticsUtils.areIdsEqual(it.id, overscrollEffect.pointerId) }
                // If the tracked pointer was lifted, tracking passes to the first pointer still
                // pressed. For example, with pointers 3 and 5 down, lifting 3 moves tracking to 5.
                if (primaryChange == null) {
                    primaryChange = activeChanges.firstOrNull()
                }
                if (primaryChange != null) {
                    overscrollEffect.pointerId = primaryChange.id
                    overscrollEffect.lastPosition = primaryChange.position
                }
                // -1 marks that no pointer is tracked, and breaking here ends this gesture's
                // handling.
                if (activeChanges.isEmpty()) {
                    overscrollEffect.pointerId = -1L
                    break
                }
            }
        }
    }
}
