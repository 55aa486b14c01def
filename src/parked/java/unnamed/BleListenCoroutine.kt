/*
 * Subscribes to the channel's characteristic and collects its flow until the flow ends. When
 * collection starts, the channel is marked subscribed and the callback is completed with true.
 * Upstream errors are reported and passed to the callback. Each message has its first byte handled
 * before the receiver gets the message. Exceptions thrown by the callback or the receiver are
 * logged rather than rethrown.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal suspend fun CoroutineScope.listenForMessages(channel: BleChannel, callback: EventSubject<Boolean>, receiver: MessageReceiver): Unit {
    channel.characteristic
        .subscribe()
        .onStart {
            // This is set before the callback completes, so code woken by the completion already
            // sees the channel as subscribed.
            channel.subscribed.set(true)
            try {
                callback.complete(true)
                callback.close()
            } catch (e: Throwable) {
                writeLog(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            }
        }
        .onCompletion { }
        .catch {
            // This catch sits below onStart, so it also sees failures from the start block. It
            // does not see receiver failures, because onEach has its own try.
            reportError(it)
            try {
                callback.onError(it)
            } catch (e: Throwable) {
                writeLog(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            }
        }
        .onEach {
            try {
                // An empty message hands 0 to the byte handler.
                ByteHandler.handle(it.bytes.firstOrNull() ?: 0)
                receiver.invoke(it)
            } catch (e: Throwable) {
                writeLog(5, "KotlinUtil", "Unable to safeInvoke callable [${this@listenForMessages}]", e)
            }
        }
        .collect()
}
