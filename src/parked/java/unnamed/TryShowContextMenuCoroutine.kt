/*
 * Passes the pointer position to the node's listener, if one is set, before showing the menu.
 */
package unnamed

suspend fun tryShowContextMenu(
    node: TextContextMenuGestureNode,
    pointerPosition: Long,
    menuShower: SelectionActions,
    cgesture: TextContextMenuGestureNode.DataProvider
) {
    node.contextMenuListener?.invoke(pointerPosition)

    menuShower.showMenu(cgesture)
}
