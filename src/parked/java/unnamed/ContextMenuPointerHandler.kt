/*
 * Pointer handler that waits for a right-click press in every gesture and then asks the anchor to
 * try showing its context menu.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ContextMenuPointerHandler(
    private val windowState: ContextMenuAnchor
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            rightClickDown(onRightClick = windowState::tryShowContextMenu)
        }
    }
}
