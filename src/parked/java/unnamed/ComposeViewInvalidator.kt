/*
 * Collects pending nodes and events for an AndroidComposeView, and hands the view a single request
 * to run invalidateNodes on this object.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

class ComposeViewInvalidator(
    val owner: NodeOwner,
    val view: AndroidComposeView
) {
    var invalidationPending: Boolean = false
    val pendingNodes: NodeSet<PendingNode> = NodeSets.create()
    val pendingInvalidations: NodeSet<PendingEventNode> = NodeSets.create()

    fun scheduleInvalidation() {
        // The flag makes repeat calls do nothing while a request is pending, so only one request
        // is handed over.
        if (!invalidationPending) {
            view.H(
                InvalidateNodesReference(
                    0,
                    this,
                    ComposeViewInvalidator::class.java,
                    "invalidateNodes",
                    "invalidateNodes()V",
                    0,
                    0
                )
            )
            // The flag is set only after the request has been passed to the view.
            invalidationPending = true
        }
    }
}
