package unnamed

/**
 * Runs [onClick] whenever a link is activated.
 */
class LinkClickAdapter(
    val onClick: () -> Unit
) : ChangeListener2 {
    /**
     * The link itself is ignored, and every activation runs the same onClick.
     */
    override fun onChanged(link: HelpLink) {
        onClick()
    }
}
