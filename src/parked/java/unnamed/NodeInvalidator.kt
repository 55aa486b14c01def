package unnamed

import androidx.compose.ui.platform.AndroidComposeView

/**
 * Collects nodes to invalidate and schedules their invalidation on [view].
 */
class NodeInvalidator(val owner: Owner, val view: AndroidComposeView) {
    var invalidationPending = false
    val nodeUpdates: NodeSet<FocusNode> = newNodeSet()
    val layoutUpdates: NodeSet<LayoutUpdateNode> = newNodeSet()

    /**
     * Schedules an invalidation if one is not scheduled already.
     */
    fun scheduleInvalidation() {
        // Repeated calls post at most one invalidateNodes request while invalidationPending stays
        // true.
        if (invalidationPending) return
        view.H(InvalidateNodesReference(0, this, NodeInvalidator::class.java, "invalidateNodes", "invalidateNodes()V", 0))
        // Set after posting, so a throwing post leaves the request unscheduled.
        invalidationPending = true
    }
}
