/*
 * Passes the row's first selfie id to the callback when invoked.
 */
package unnamed

class StringCallbackAction(
    val callback: (String) -> Unit,
    val item: WristSelfieRow.SmallWristSelfieRow
) : () -> Unit {

    override fun invoke() {
        callback.invoke(item.firstSelfie.id)
    }
}
