/*
 * Adapts a no-argument callback to ChangeListener and ignores which HelpLink changed.
 */
package unnamed

class ActionLinkListener(
    val onAction: () -> Unit
) : ChangeListener {

    override fun onChanged(link: HelpLink) {
        onAction.invoke()
    }
}
