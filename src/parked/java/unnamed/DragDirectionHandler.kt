/*
 * Pointer input handler that runs a DragDirectionCollector for the receiving PointerInputScope and
 * the shared scope.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

internal class DragDirectionHandler(
    private val scope: oh0,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // coroutineScope returns only after the collector and its children finish.
        coroutineScope { DragDirectionCollector(this@invoke, scope).run() }
    }
}
