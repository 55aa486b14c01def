/*
 * Shows the host's controller only while its owner reference is non-null, but always hides it.
 */
package unnamed

class ActionBinder(
    val viewModel: DisplayHost,
) : Displayable {
    override fun show() {
        if (viewModel.ownerRef.get() != null) {
            viewModel.controller.show()
        }
    }

    override fun hide() {
        viewModel.controller.hide()
    }
}
