/*
 * Pointer input handler that, on each invocation, builds a fresh GestureState from the scope's
 * viewConfiguration and hands it, with the scroll controller and tap listener, to
 * CoroutineScopes.detectGestures.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerTapHandler2(val pointerState: ScrollControllerImpl, val tapListener: TapListener) : PointerInputEventHandler {
    /**
     * Runs the gesture handling for this pointer input scope.
     */
    override suspend fun PointerInputScope.invoke() {
        val gestureState = GestureState(viewConfiguration)
        CoroutineScopes.detectGestures(this, AwaitSelectionGesturesContinuation(gestureState, pointerState, tapListener, null))
    }
}
