package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Queues messages in an unbounded channel and launches a consuming coroutine in [scope]
 * whenever a message arrives while no other message is pending.
 */
class MessageConsumer<T>(
    @JvmField val scope: CoroutineScope,
    onComplete: CompletionCallback,
    onUndeliveredElement: UndeliveredCallback,
    @JvmField val onMessage: MessageCallback
) {
    // Number of queued messages that have not been consumed yet.
    @JvmField
    val pendingCount = AtomicInteger(0)

    // Queues the message. Throws if the channel is closed or rejects it, and starts the
    // consuming coroutine when no message was pending before.
    @Suppress("UNCHECKED_CAST")
    fun send(message: Message.Request) {
        // trySend never suspends. With capacity Int.MAX_VALUE the channel is unbounded, so it can
        // only fail here when the channel is closed.
        val result = channel.trySend(message)
        if (result.isClosed) {
            // If the channel was closed with no cause, a ClosedSendChannelException is thrown
            // instead of returning silently.
            throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        }
        check(result.isSuccess)
        // getAndIncrement returns the old count, so only the send that raises it from 0 to 1
        // launches a consumer. Later sends only queue.
        if (pendingCount.getAndIncrement() == 0) {
            scope.launch(block = ConsumeLoop(this as MessageConsumer<Any?>, null))
        }
    }

    @JvmField
    val channel = Channel<Message.Request>(Int.MAX_VALUE)

    /**
     * This must come after the channel initializer, so Close receives a consumer whose channel is
     * already set. If the scope has no Job, no completion handler is registered.
     */
    init {
        scope.coroutineContext.get(Job.Key)?.invokeOnCompletion(Close(onComplete, this, onUndeliveredElement))
    }
}
