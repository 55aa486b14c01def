package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * A "onEach" operator for a flow which invokes callbacks that may throw arbitrary errors.
 *
 * @param scope pass-through for logging.
 * @param handler the handler to call.
 */
internal class SafeMessageInvoker(private val scope: CoroutineScope?, private val channel: BLEChannel, private val handler: SyncResponseHandler) {
    suspend operator fun invoke(message: BleAdvertiseBytes) {
        run {
            // Any throw from parsing or the handler is logged and dropped, so one bad message does
            // not stop collection.
            try {
                // An empty message reads as flags 0.
                val flags: Byte = message.bytes.firstOrNull() ?: 0
                flags.toMessageType()
                handler(message)
            } catch (error: Throwable) {
                LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$scope]", error)
            }
        }
    }
}
