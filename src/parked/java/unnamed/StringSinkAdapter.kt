/*
 * Adapts a StringReceiver to a (String) -> Unit function, forwarding each string.
 */
package unnamed

class StringSinkAdapter(private val receiver: StringReceiver) : (String) -> Unit {

    override fun invoke(str: String) {
        receiver.accept(str)
    }
}
