/*
 * Declares a node that reports its root, expanded state and child parameters.
 */
package unnamed

interface ExpandableNode : NodeBase, NodeMarker {
    fun getRoot(): AbstractJavaTypeWrapper
    fun isExpanded(): Boolean
    fun getChildren(): List<ValueParameter>
}
