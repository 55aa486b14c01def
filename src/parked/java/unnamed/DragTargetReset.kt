/*
 * Visits one drop-target node per call during a traversal at the start of a drag session. It skips
 * detached subtrees, requires each attached node's self reference to be null, and sets the shared
 * flag.
 */
package unnamed

class DragTargetReset(
    event: DragEventWrapper,
    node: DropTargetNode,
    val state: ConsumeFlag,
) : LambdaBase(1), Function1<DropTargetNode, TraversalAction> {

    override fun invoke(node: DropTargetNode): TraversalAction {
        if (!node.isAttached) {
            return TraversalAction.SkipSubtreeAndContinueTraversal
        }
        if (node.selfReference != null) {
            Preconditions2.fail(
                "DragAndDropTarget self reference must be null at the start of a drag and drop session"
            )
        }
        node.selfReference = null

        // Set on every attached node visited, so it stays false only when none was attached.
        state.value = true

        return TraversalAction.ContinueTraversal
    }
}
