/*
 * Each call reads the relevant atomic reference once and delegates to whatever channel it holds
 * then, so a swap affects only later calls.
 */
package unnamed

import android.util.Log
import java.util.concurrent.atomic.AtomicReference

/**
 * Sends messages to the watch through [WatchSendChannel] and receives them through [WatchReceiveChannel].
 *
 * Both channels are held in atomic references so they can be swapped at runtime.
 */
class WatchMessageSender : WatchReceiveChannel, WatchSendChannel {
    val receiveChannel = AtomicReference<WatchReceiveChannel>()
    val sendChannel = AtomicReference<WatchSendChannel>()

    /**
     * With no send channel set, logs an error and returns PayloadResult.Idle instead of throwing.
     */
    override fun sendMessage(message: BleAdvertiseBytes): PayloadResult {
        sendChannel.get()?.let {
            return it.sendMessage(message)
        }
        Log.e(WatchMessageSender::class.java.simpleName, "Cannot send message to the watch: no send channel.")
        return PayloadResult.Idle
    }

    /**
     * Same fallback as sendMessage, but a missing channel is reported as false.
     */
    override fun trySendMessage(message: MessageBatch, payload: BleAdvertiseBytes?): Boolean {
        sendChannel.get()?.let {
            return it.trySendMessage(message, payload)
        }
        Log.e(WatchMessageSender::class.java.simpleName, "Cannot send message to the watch: no send channel.")
        return false
    }

    /**
     * Goes to the receive channel only; with none set, nothing happens.
     */
    override fun disconnect() {
        receiveChannel.get()?.disconnect()
    }

    /**
     * Returns false when no receive channel is set.
     */
    override fun startReceiving(
        coroutineScope: ContextCoroutineScope,
        onMessageReceived: SyncResponseHandler,
    ): Boolean =
        receiveChannel.get()?.startReceiving(coroutineScope, onMessageReceived) ?: false
}
