package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A "catch" operator for a flow which reports errors that occur when subscribing to data from a [BLEChannel].
 *
 * @param channel the channel which errors are occurring on.
 * @param callback callback to call.
 */
internal class ListenErrorReporter(private val channel: BLEChannel, private val callback: ChannelSink) {
    /**
     * Reports without emitting, so after an upstream failure the flow completes normally and
     * collection ends.
     */
    suspend operator fun invoke(collector: FlowCollector<BleAdvertiseBytes>, error: Throwable) {
        channel.logSubscriptionError(callback, error)
    }
}
