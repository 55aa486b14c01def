package unnamed

interface ViewTreeNode : NodeBase {
    /**
     * container may be null, so callers must handle a node that has none.
     */
    val container: ViewTreeContainer?

    val slot: NodeCapabilities?

    /**
     * Returns the children nodes of this [ViewTreeNode].
     */
    val children: List<ViewTreeNode>

    val isVisible: Boolean
}
