/*
 * One callback class whose kind chooses what it does. Kind 0 registers the phone and watch
 * namespaces, both backed by the same LevelSource. Any other kind passes a Throwable to an
 * optional Consumer2 and then logs the failure.
 */
package unnamed

import com.ralvevan.facerrel.lib.utils.KotlinUtil

class DeviceOrFailureCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val map = p1 as NamespaceRegistry.NamespaceScope
                val sources = target as LevelSource
                map.addNamespace("phone", LevelNamespaceInitializer(sources))
                map.addNamespace("watch", BatteryNamespaceInitializer(sources))
            }
            else -> {
                val error = p1 as Throwable
                val callback = target as Consumer2?
                if (callback != null) {
                    // If the consumer throws, the error is caught and logged at level 5, so the
                    // failure message below is still logged.
                    try {
                        callback.accept(error)
                    } catch (callbackError: Throwable) {
                        Logger.log(
                                5,
                                KotlinUtil::class.java.simpleName,
                                "Unable to safeCall callable [$callback]",
                                callbackError,
                        )
                    }
                }
                val tag = DeployRunner::class.java.simpleName
                DebugLog.logJoined("Called onFailed() for Exception [", error.message, "]", tag)
            }
        }
    }
}
