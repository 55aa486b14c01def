/*
 * Decides whether a D-pad key-down event is handled. It only acts on events from a D-pad-capable
 * device that is either physical or reporting an HDMI source, never from a keyboard source, and
 * returns false if the device is null. Arrow keys return the state of a flag in the navigation
 * holder, and center shows the held dialog.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent

class GamepadKeyHandler(
    val navigation: BooleanFlagsHolder,
    val dialogHolder: DialogHolder
) : (KeyEvent2) -> Boolean {
    override fun invoke(p1: KeyEvent2): Boolean =
        p1.nativeKeyEvent.let { event ->
            if (
                event.source.let { source ->
                    (
                            event.device?.let { device ->
                                device.supportsSource(InputDevice.SOURCE_DPAD) && (
                                        !device.isVirtual || source == InputDevice.SOURCE_HDMI
                                        )
                            } ?: false
                            )
                            &&
                            // 2 is the key-down event type
                            KeyEventTypes.typeOf(event) == 2
                            &&
                            source != InputDevice.SOURCE_KEYBOARD
                }
            ) {
                // Each direction checks its own fixed flag index, and the key counts as handled
                // only when that flag is set, so DPAD_UP with flag 5 unset returns false.
                when {
                    KeyCodeChecks.isKeyCode(KeyEvent.KEYCODE_DPAD_UP, event) -> navigation.isFlagSet(5)
                    KeyCodeChecks.isKeyCode(KeyEvent.KEYCODE_DPAD_DOWN, event) -> navigation.isFlagSet(6)
                    KeyCodeChecks.isKeyCode(KeyEvent.KEYCODE_DPAD_LEFT, event) -> navigation.isFlagSet(3)
                    KeyCodeChecks.isKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT, event) -> navigation.isFlagSet(4)
                    // Center is always consumed, even when no dialog is held and nothing is shown.
                    KeyCodeChecks.isKeyCode(KeyEvent.KEYCODE_DPAD_CENTER, event) -> true.also {
                        dialogHolder.dialog?.show()
                    }
                    else -> false
                }
            } else {
                false
            }
        }
}
