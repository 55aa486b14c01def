package unnamed

class NodeDepthSet {
    /**
     * Kept ordered by DepthComparator.
     */
    val nodes = OrderedSet<NodeCapabilities>(DepthComparator)

    /**
     * Adds [node] to the set; the node has to be attached.
     */
    fun addNode(node: NodeCapabilities) {
        if (!node.isAttached()) {
            Preconditions2.throwIllegalState("DepthSortedSet.add called on an unattached node")
        }
        nodes.add(node)
    }

    /**
     * Removes [node] from the set; the node has to be attached.
     */
    fun removeNode(node: NodeCapabilities): Boolean {
        // A detached node throws even if present, so remove it before detaching.
        if (!node.isAttached()) {
            Preconditions2.throwIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        // Returns false when the node was not in the set.
        return nodes.remove(node)
    }

    override fun toString(): String = nodes.toString()
}
