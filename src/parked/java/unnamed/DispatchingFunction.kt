/*
 * A single Function1 that picks its behaviour by callIndex. Indices 0 to 2 treat the argument as a
 * list index into listOrInt and pass that element to the callback held in thisRef. Any other index
 * treats the argument as a wrapped key event and maps directional keys onto a SelectionListener.
 */
package unnamed

import android.view.KeyEvent

class DispatchingFunction(
    val callIndex: Int,
    val thisRef: Any?,
    val listOrInt: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Case 0 drops the callback's result and returns the fixed string, while case 2 passes the
        // index along with the element.
        when (callIndex) {
            0 -> {
                val idx = (p1 as Number).toInt()
                (thisRef as MultiLambda2).invoke((listOrInt as List<Any?>)[idx])
                return "user_avatar"
            }
            1 -> {
                val idx = (p1 as Number).toInt()
                return (thisRef as SwitchFunction15).invoke((listOrInt as List<Any?>)[idx])
            }
            2 -> {
                val idx = (p1 as Number).toInt()
                return (thisRef as IndexedCallback).invoke(idx, (listOrInt as List<Any?>)[idx])
            }
            else -> {
                val event = (p1 as KeyEventWrapper).keyEvent
                val device = event.device
                // The event is handled only when a device is present and every source,
                // virtual-device and meta-state check passes; otherwise the result is false.
                return if (device != null
                    && device.supportsSource(513)
                    && (!device.isVirtual || event.source == 33554433)
                    && KeyEventUtils.getMetaState(event) == 2
                    && event.source != 257
                ) {
                    val listener = thisRef as SelectionListener
                    when {
                        KeyCodeMatcher.isKey(KeyEvent.KEYCODE_DPAD_UP, event) -> listener.isEnabledAt(5)
                        KeyCodeMatcher.isKey(KeyEvent.KEYCODE_DPAD_DOWN, event) -> listener.isEnabledAt(6)
                        KeyCodeMatcher.isKey(KeyEvent.KEYCODE_DPAD_LEFT, event) -> listener.isEnabledAt(3)
                        KeyCodeMatcher.isKey(KeyEvent.KEYCODE_DPAD_RIGHT, event) -> listener.isEnabledAt(4)
                        // The centre key shows the connection monitor from the ViewModelState held
                        // in listOrInt, if it has one, and reports the event as handled.
                        KeyCodeMatcher.isKey(KeyEvent.KEYCODE_DPAD_CENTER, event) -> {
                            (listOrInt as ViewModelState).connectionMonitor?.show()
                            true
                        }
                        else -> false
                    }
                } else false
            }
        }
    }
}
