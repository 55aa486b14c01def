/*
 * Dispatches on kind: kind 0 reads a key event from its argument and may clear the selection held
 * in payload, while any other kind takes an index, fetches that item from the payload list and
 * passes it to owner as a function.
 */
package unnamed

import java.util.ArrayList
import kotlin.jvm.functions.Function1

class ClickOrKeyHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val key = (p1 as sl1).a
                val self = owner as Zs1
                var handled = false
                // Back key while a selection is shown clears the selection
                if (self.a() == nZ0.Selection && key.keyCode == 4) {
                    // Only when ul1.o returns 1 is the selection cleared and true returned.
                    val shouldHandle = ul1.o(key) == 1
                    if (shouldHandle) {
                        val selectionState = payload as q33
                        selectionState.g(null)
                        handled = true
                    }
                }
                return handled
            }
            else -> {
                val index = (p1 as Number).toInt()
                val list = payload as ArrayList<*>
                val item = list[index]
                @Suppress("UNCHECKED_CAST")
                val handler = owner as Function1<Any?, Any?>
                return handler.invoke(item)
            }
        }
    }
}
