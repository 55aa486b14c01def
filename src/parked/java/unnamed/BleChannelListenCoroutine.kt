package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Subscribes to the notifications of a [BLEChannel] and passes incoming messages to [handler].
 * A failed subscription is reported through [BLEChannel.logSubscriptionError].
 */
internal class BleChannelListenCoroutine(private val channel: BLEChannel, private val callback: ChannelSink, private val handler: SyncResponseHandler) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val kFlow = try {
            channel.characteristic.observe()
        } catch (t: CancellationException) {
            // Rethrow cancellation so it stops the caller instead of being logged as a
            // subscription failure.
            throw t
        } catch (t: Exception) {
            channel.logSubscriptionError(callback, t)
            return
        }
        // UNDISPATCHED starts collecting in this thread up to its first suspension, before the
        // callback is completed below.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ListenMessagesCollector(
                kFlow, channel, callback, handler
            )(this)
        }
        if (callback.complete(true)) channel.subscribed.set(true)
    }
}
