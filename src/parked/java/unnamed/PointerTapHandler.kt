package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler: a double tap is handled by [DoubleTapSelect], a single tap by [TapRelease].
 */
class PointerTapHandler(
    val pointerState: VisibilityHolder,
    val enabled: Boolean,
    val onSelect: (AudioRequest) -> Unit,
    val selection: AudioRequest,
    val onRelease: () -> Unit,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Because a double-tap handler is set, a single tap fires only after the double-tap
        // timeout has passed.
        detectTapGestures(
            onDoubleTap = DoubleTapSelect(pointerState, enabled, onSelect, selection),
            onTap = TapRelease(onRelease),
        )
    }
}
