/*
 * Creates a DragDirectionDetector for scope and runs it in the block given to pointerInputScope.b.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputScope

internal class DragDirectionCollector(
    private val pointerInputScope: PointerInputScope,
    private val scope: oh0,
) {
    suspend fun run() {
        pointerInputScope.b { DragDirectionDetector(scope).run(this) }
    }
}
