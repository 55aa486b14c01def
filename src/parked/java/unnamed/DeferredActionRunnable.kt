/*
 * Dispatches on kind: 0 sends an ErrorMessage's text to StoreActions.handleMessage, and any other
 * value calls target with a ConnectedDevice.
 */
package unnamed

class DeferredActionRunnable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> (target as StoreActions).handleMessage((argument as ErrorMessage).message)
        else -> (target as Function1<ConnectedDevice, Unit>).invoke(argument as ConnectedDevice)
    }
}
