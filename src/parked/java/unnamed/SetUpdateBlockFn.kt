package unnamed

/**
 * Sets the given update block on the view holder of a layout node.
 */
val SetUpdateBlockFn: (UiLayoutNode, (Any?) -> Unit) -> Unit =
    { node, update -> ViewHolderNodes.requireHolder(node).setUpdateBlock(update) }
