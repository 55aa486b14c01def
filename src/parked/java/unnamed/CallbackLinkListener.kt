/*
 * Calls the callback on each link, ignoring its ValueStore argument.
 */
package unnamed

class CallbackLinkListener(val callback: () -> Unit) : LinkListener {
    override fun onLink(link: ValueStore) {
        callback()
    }
}
