/*
 * Runs the optional parentNode callback and shows the menu, then runs wrapperNode even if either
 * step throws.
 */
package unnamed

suspend fun FadeAnimator.show(
    node: WidgetAttachmentHost,
    menuPresenter: SelectionActions
) {
    try {
        node.parentNode?.invoke()
        menuPresenter.showMenu(node)
    } finally {
        node.wrapperNode?.invoke()
    }
}
