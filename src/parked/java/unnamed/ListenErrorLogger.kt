package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * An "onCompletion" operator for a flow of messages from a [BLEChannel]; it takes no action.
 */
internal class ListenErrorLogger(private val channel: BLEChannel) {
    /**
     * error is null on normal completion and the cancellation exception when collection is
     * cancelled.
     */
    suspend operator fun invoke(collector: FlowCollector<BleAdvertiseBytes>, error: Throwable?) {
    }
}
