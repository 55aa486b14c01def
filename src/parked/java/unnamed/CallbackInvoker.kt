/*
 * One function object whose job depends on kind. With kind 0 it takes a ResponseEvent, delivers it
 * to the callback registered under the highest request key and resets the registry's request
 * counter. With any other kind it reads a key and a bundle string from the first two cursor
 * columns and hands them to a ModuleFactory3.
 */
package unnamed

class CallbackInvoker(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val event = value as ResponseEvent
                val registry = target as CallbackRegistry
                val pendingRequests = registry.pendingRequests
                val requestKeytoEnd = registry.requestCount.get()
                val maxPending = registry.maxPending
                // The search starts at the smaller of the request count and maxPending. For
                // example, count 7 with maxPending 5 starts at key 5 and walks down to key 1,
                // stopping at the first key that has a callback.
                val keytoEndAdjusted = if (requestKeytoEnd > maxPending)
                    maxPending
                else
                    requestKeytoEnd
                val keytoStart = 1
                // Highest pending request key that still has a callback registered
                val validToEndKey: Int? = run {
                    var key = keytoEndAdjusted
                    while (key >= keytoStart) {
                        if (pendingRequests[key] != null) {
                            return@run key
                        }
                        key--
                    }
                    return@run null
                }
                validToEndKey?.let { requestId ->
                    val callback = pendingRequests[requestId]
                    callback?.let {
                        try {
                            callback.onResponse(event)
                        } catch (t: Throwable) {
                            LogUtils.log(
                                5,
                                "KotlinUtil",
                                "Unable to safeInvoke callable [$callback]",
                                t
                            )
                        }
                    }
                }
                // The reset also happens when no callback was found or the count was 0.
                registry.requestCount.set(0)
                return Unit
            }
            else -> {
                val cursor = value as Cursor2
                // Throws if either of the first two columns is null.
                val key = cursor.getString(0)!!
                val bundleString = cursor.getString(1)!!
                val moduleFactory = target as ModuleFactory3
                return moduleFactory.invoke(key, bundleString)
            }
        }
    }

}
