package unnamed

import io.reactivex.functions.Consumer

/** Shows each ping result of [PingTask] on the ping dialog: an answer or a failed attempt. */
class PingResultConsumer(private val fragment: WatchPingFragment) : Consumer<Boolean> {
    override fun accept(isConnected: Boolean) {
        if (isConnected) {
            fragment.onWatchConnected()
        } else {
            fragment.onPingFailed()
        }
    }
}
