/*
 * Ignores its argument and forwards the row's selfie name to callback.
 */
package unnamed

class TitleCallbackInvoker(
    @JvmField val callback: (String) -> Unit,
    @JvmField val row: WristSelfieRow.ExpandedWristSelfieRow
) : (String) -> Unit {

    override fun invoke(it: String) {
        val title = row.selfie.name
        callback(title)
    }
}
