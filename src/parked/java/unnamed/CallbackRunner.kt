/*
 * Runnable that, when run, forwards item to host.dispatch with Unit as the value.
 */
package unnamed

class CallbackRunner(
    val host: Continuation2,
    val item: CallbackItem
) : Runnable {
    override fun run() {
        host.dispatch(item, Unit)
    }
}
