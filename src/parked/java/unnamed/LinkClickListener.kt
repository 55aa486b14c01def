/*
 * Calls onStart on the handler for every help-link change and ignores the link value itself.
 */
package unnamed

class LinkClickListener(@JvmField val handler: AdLifecycle) : ChangeListener<HelpLink> {
    override fun onChanged(link: HelpLink) {
        handler.onStart()
    }
}
