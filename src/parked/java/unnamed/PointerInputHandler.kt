/*
 * Installs tap detection on a pointer input scope, sending double taps to DoubleTapCallback and
 * single taps to TapCallback, both built from the constructor's values.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerInputHandler(
    private val visibilityHolder: VisibilityHolder,
    private val enabled: Boolean,
    private val onStateChanged: (DomainWristSelfie) -> Unit,
    private val pointerState: DomainWristSelfie,
    private val onMessage: (String) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends while listening; because onDoubleTap is set, a single tap is
        // reported only after the double-tap timeout passes.
        detectTapGestures(
            onDoubleTap = DoubleTapCallback(visibilityHolder, enabled, onStateChanged, pointerState),
            onTap = TapCallback(onMessage, pointerState),
        )
    }
}
