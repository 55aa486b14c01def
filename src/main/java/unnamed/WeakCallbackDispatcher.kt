/*
 * Forwards each CallbackPair call to every callback in callbacks whose weak reference is still
 * live, so being registered does not keep a callback reachable. Each call is wrapped, so a
 * Throwable from one callback is logged and the loop moves on to the rest.
 */
package unnamed

import java.lang.ref.WeakReference

object WeakCallbackDispatcher : CallbackPair {
    // Callbacks are held weakly
    @JvmField
    val callbacks: ArrayList<WeakReference<CallbackPair>> = ArrayList()

    override fun invokePrimary() {
        for (reference in callbacks) {
            val keyOne = reference.get()
            if (keyOne != null) {
                try {
                    keyOne.invokePrimary()
                } catch (e: Throwable) {
                    log(5, "KotlinUtil", "Unable to safeCall callable [$keyOne]", e)
                }
            }
        }
    }

    override fun invokeSecondary() {
        for (reference in callbacks) {
            val keyTwo = reference.get()
            if (keyTwo != null) {
                try {
                    keyTwo.invokeSecondary()
                } catch (e: Throwable) {
                    log(5, "KotlinUtil", "Unable to safeCall callable [$keyTwo]", e)
                }
            }
        }
    }

}
