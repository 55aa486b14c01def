/*
 * Implements SessionHandler and MessageHandler by forwarding each call to a delegate held in an
 * AtomicReference. When that delegate is absent, the boolean methods return false and
 * stopListening does nothing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class MessageHandlerDelegate : SessionHandler, MessageHandler {
    private val sessionHandler = AtomicReference<SessionHandler>()
    private val messageHandler = AtomicReference<MessageHandler>()
    override fun startListening(
        scope: i50,
        receiver: MessageReceiver
    ): Boolean {
        // The reference is read once into a local, so the null check and the call use the same
        // delegate even if another thread swaps it in between.
        val service = sessionHandler.get()
        return service?.startListening(
            scope,
            receiver
        ) ?: false
    }

    override fun stopListening() {
        val service = sessionHandler.get()
        service?.stopListening()
    }

    override fun acceptsNode(message: Message): Boolean {
        val dispatcher = messageHandler.get()
        return dispatcher?.acceptsNode(message) ?: false
    }

    override fun acceptsNodeWithParent(
        messageTag: MessageTag,
        parentMessage: Message?
    ): Boolean {
        val dispatcher = messageHandler.get()
        return dispatcher?.acceptsNodeWithParent(
            messageTag,
            parentMessage
        ) ?: false
    }
}
