/*
 * Wraps a consumer and one WatchFaceItem into a no-argument callback.
 */
package unnamed

class BoundConsumerAction(
    val action: (WatchFaceItem) -> Unit,
    val argument: WatchFaceItem,
) : () -> Unit {
    override fun invoke() {
        action.invoke(argument)
    }
}
