/*
 * Pointer input handler that, for each pointer event, reports whether it came from something other
 * than a mouse.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

public class TouchModeSelectionHandler(private val onTouchModeChanged: (Boolean) -> Unit) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // The Initial pass sees events before child handlers, and nothing is consumed, so
            // others still receive them.
            var pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
            // This loop never ends by itself; only cancelling the pointer input coroutine stops
            // it.
            while (true) {
                val newTouchMode = !isMouseEvent(pointerEvent)
                onTouchModeChanged(newTouchMode)
                pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
            }
        }
    }
}
