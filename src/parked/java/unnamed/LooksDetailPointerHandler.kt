/*
 * Pointer input handler that delegates to DispatcherHelper.detectTaps. It passes a
 * DetailGestureAction built from its state, enabled flag, provider and scope, a
 * VisibilityStateAction over visibilityState, and a press callback that sets visibilityState to
 * true.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class LooksDetailPointerHandler(
    val state: VisibilityHolder,
    val enabled: Boolean,
    val itemsProvider: LooksDetailFragment,
    val scope: AudioRequest,
    val visibilityState: MutableState2<Boolean>,
) : PointerInputEventHandler {
    override suspend fun XA2.invoke() {
        DispatcherHelper.detectTaps(
            this,
            DetailGestureAction(state, enabled, itemsProvider, scope),
            VisibilityStateAction(visibilityState, 0),
            { _ ->
                // Set the flag once the press has ended.
                waitForRelease()
                visibilityState.setValue(true)
            },
        )
    }
}
