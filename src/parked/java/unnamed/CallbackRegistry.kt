/*
 * Forwards dispatchStart and dispatchStop to every listener whose weak reference is still set,
 * logging and swallowing any Throwable one listener throws so the rest are still called.
 */
package unnamed

import java.lang.ref.WeakReference

object CallbackRegistry : Callback {

    val primaryLazy = lazy(InitializerLambda(3))

    val secondaryLazy = lazy(FactoryLambda(9))

    /**
     * Held weakly so registration does not keep a callback alive; cleared entries stay in the list
     * and are skipped at dispatch.
     */
    val listeners: ArrayList<WeakReference<Callback>> = ArrayList()

    override fun dispatchStart() {
        listeners.forEach {
            val callback = it.get()
            if (callback != null) {
                try {
                    callback.dispatchStart()
                } catch (e: Throwable) {
                    LogWriter.log(5, "KotlinUtil", "Unable to safeCall callable [$callback]", e)
                }
            }
        }
    }

    override fun dispatchStop() {
        listeners.forEach {
            val callback = it.get()
            if (callback != null) {
                try {
                    callback.dispatchStop()
                } catch (e: Throwable) {
                    LogWriter.log(5, "KotlinUtil", "Unable to safeCall callable [$callback]", e)
                }
            }
        }
    }

}
