/*
 * Checks whether the window layout extension is usable, returning a Boolean as Any. It first asks
 * extensionHolder's loader for the listener class; a ClassNotFoundException from that lookup
 * yields false. Otherwise it reflects on the extension class and returns true only when both the
 * add and remove listener methods are public.
 */
package unnamed

import android.app.Activity
import java.lang.reflect.Modifier

class WindowLayoutChecker(val extensionHolder: ExtensionLoader) : Function0<Any> {
    override operator fun invoke(): Any {
        val loader = extensionHolder.b
        val windowListenerClass: Class<*>? = try {
            // Only ClassNotFoundException is caught; other failures from this call propagate to
            // the caller.
            loader.b()
        } catch (e: ClassNotFoundException) {
            null
        }
        return when {
            windowListenerClass == null -> {
                false
            }
            else -> {
                // Verify methods on the interface.
                val extensionClass = extensionHolder.b()

                // getMethod throws NoSuchMethodException when either method is absent, and that
                // escapes this invoke instead of returning false.
                val addMethod = extensionClass.getMethod(
                    "addWindowLayoutInfoListener",
                    Activity::class.java,
                    windowListenerClass
                )
                val removeMethod = extensionClass.getMethod(
                    "removeWindowLayoutInfoListener",
                    windowListenerClass
                )

                if (!Modifier.isPublic(addMethod.modifiers)) {
                    false
                } else if (!Modifier.isPublic(removeMethod.modifiers)) {
                    false
                } else {
                    true
                }
            }
        }
    }
}
