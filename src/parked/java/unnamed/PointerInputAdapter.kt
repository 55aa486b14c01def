/*
 * Installs tap detection in the pointer input scope; each tap goes to a DrawerEffectCallback built
 * from the watchface item, this scope and the onPress callback.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler to manage tap events.
 */
class PointerInputAdapter(
    private val pointerHandler: DetailContentState.WatchfaceItem,
    private val onPress: () -> Unit,
) : PointerInputEventHandler {

    override suspend operator fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = DrawerEffectCallback(pointerHandler, this, onPress, 3)
        )
    }
}
