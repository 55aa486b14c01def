package unnamed

/**
 * Suspend action of a [ScrollableNode] that scrolls the node's scroll logic by the given offset.
 *
 * @param node the node of the scrollable
 */
class ScrollSemanticsActionsLambda(private val node: ScrollableNode) : suspend (PackedOffset) -> Any? {
    /**
     * The node's scrollLogic is read on every call, not captured when the action is created.
     */
    override suspend fun invoke(offset: PackedOffset): Any? {
        return scrollByOffset(node.scrollLogic, offset)
    }
}
