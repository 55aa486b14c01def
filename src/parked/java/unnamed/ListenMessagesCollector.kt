/*
 * Collects a flow of channel messages until it ends and hands each message to the handler through
 * SafeMessageInvoker. Upstream failures reach the catch step and are reported through
 * logSubscriptionError. Because catch sits above onEach, an error thrown while handling a message
 * is not caught there.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class ListenMessagesCollector(private val flow: Flow<BleAdvertiseBytes>, private val channel: BLEChannel, private val callback: ChannelSink, private val handler: SyncResponseHandler) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow
            .onCompletion { error -> ListenErrorLogger(channel)(this, error) }
            .catch { error -> ListenErrorReporter(channel, callback)(this, error) }
            .onEach { message -> SafeMessageInvoker(scope, channel, handler)(message) }
            .collect()
    }
}
