/*
 * Function object that calls onBackPressed on the target when invoked.
 */
package unnamed

internal class CallbackInvoker3(
    private val target: BackPressDispatcher
) : () -> Unit {
    override fun invoke() {
        target.onBackPressed()
    }
}
