/*
 * Adapts a no-argument action into a ChangeListener2 that ignores the link.
 */
package unnamed

class ActionLinkListener2(
    val action: () -> Unit
) : ChangeListener2 {
    override fun onChanged(
        link: HelpLink
    ) {
        action()
    }
}
