/*
 * When invoked, sends the element, together with the text key for messageId, to the listener.
 */
package unnamed

class MessageAction(
    private val listener: MessageSink,
    val messageId: Int) : (ScopeDsl.ElementScope) -> Unit {

    override fun invoke(e: ScopeDsl.ElementScope) {
        listener.send(e, textKey(messageId))
    }
}
