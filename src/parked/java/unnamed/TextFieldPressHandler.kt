/*
 * Turns pointer presses on a text field into PressInteraction events and forwards taps to a
 * callback. On a press, showPress is launched in the scope while the gesture waits for release.
 * hidePress then emits Release or Cancel. pressedState holds the press in progress between the two
 * steps, and a press left over from earlier is cancelled before a new one starts.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapAndPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TextFieldPressHandler(
    private val scope: CoroutineScope,
    private val pressedState: MutableState<PressInteraction.Press?>,
    private val interactionState: MutableInteractionSource?,
    private val onTap: State<(Offset) -> Unit>
) : PointerInputEventHandler {

    /**
     * onTap is read from State on each tap, so a changed callback takes effect without restarting
     * detection.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapAndPress(
            onPress = { offset ->
                scope.launch {
                    showPress(offset)
                }
                val tapped = tryAwaitRelease()
                scope.launch {
                    hidePress(tapped)
                }
            },
            onTap = { onTap.value(it) }
        )
    }

    private suspend fun showPress(offset: Offset) {
        // Cancel a press that was never released or cancelled
        pressedState.value?.let { oldPress ->
            interactionState?.emit(PressInteraction.Cancel(oldPress))
            pressedState.value = null
        }
        val press = PressInteraction.Press(offset)
        interactionState?.emit(press)
        pressedState.value = press
    }

    private suspend fun hidePress(tapped: Boolean) {
        // With no pending press, nothing is emitted.
        val press = pressedState.value ?: return
        val disappear = if (tapped) PressInteraction.Release(press) else PressInteraction.Cancel(press)
        // A null interaction source skips emitting, but the state is still cleared.
        interactionState?.emit(disappear)
        pressedState.value = null
    }
}
