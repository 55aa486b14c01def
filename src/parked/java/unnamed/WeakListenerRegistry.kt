/*
 * Keeps weakly held listeners per key and runs handleEvent on each live one when that key is
 * notified.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class WeakListenerRegistry<I, C>(
    val handleEvent: C.() -> Unit
) {
    val listenersByKey = ConcurrentHashMap<I, List<WeakReference<C>>>()
    fun notifyListeners(index: I) {
        listenersByKey[index]?.forEach { reference ->
            reference.get()?.let {
                // Cleared references are skipped, and a throwing listener is logged so the rest
                // still run.
                try {
                    it.handleEvent()
                } catch (e: Throwable) {
                    LogUtil.log(5, "KotlinUtil", "Unable to safeCall callable [$it]", e)
                }
            }
        }
    }
}
