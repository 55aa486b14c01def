/*
 * Awaits the subscriber's result, bounded by the channel's timeout.
 */
package unnamed

import kotlinx.coroutines.withTimeoutOrNull

class BleListenForMessagesSubscription(
    private val channel: BLEChannel,
    private val subscriber: ChannelSink
) {

    /**
     * Yields null when the timeout elapses first.
     */
    suspend operator fun invoke() = withTimeoutOrNull(channel.timeout) {
        subscriber.await()
    }
}
