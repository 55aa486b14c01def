/*
 * Declares handling of a message from a sender, and offers a shared implementation that ignores
 * every message.
 */
package unnamed

interface MessageHandler {
    fun handleMessage(message: Message2, sender: Xc0)

    class NoOpMessageHandler : MessageHandler {
        override fun handleMessage(message: Message2, sender: Xc0) {
            //XXX: no op!
        }

        companion object {
            val noOp = NoOpMessageHandler()
        }
    }
}
