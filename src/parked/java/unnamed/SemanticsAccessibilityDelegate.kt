/*
 * Fills accessibility node info for one layout node. The wrapped delegate initializes the info
 * first. The node is then hidden when the compose delegate reports accessibility enabled. Next,
 * its parent is set to the nearest ancestor with kind-8 nodes. Finally, traversal-before and
 * traversal-after links are added.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder

internal class SemanticsAccessibilityDelegate(
    val composeView: AndroidComposeView,
    val semanticsNode: LayoutNode,
    val hostView: AndroidComposeView
) : AccessibilityDelegateBase() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoWrapper
    ) {
        val nodeInfo = info.nodeInfo
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo)
        with(composeView.composeAccessibilityDelegate) {
            if (isEnabledForAccessibility()) {
                nodeInfo.isVisibleToUser = false
            }
        }
        // Walk up to the nearest ancestor whose node chain has kind 8
        var parent = semanticsNode.parent
        // The loop stops at the first ancestor that has kind 8, or at null once the chain runs
        // out.
        while (parent != null && !parent.nodes.has(8)) {
            parent = parent.parent
        }
        val parentId = parent?.semanticsId
        // No ancestor, or the root semantics node, becomes View.NO_ID, so that setParent makes
        // hostView itself the parent.
        val parentSemanticsId = if (parentId != null &&
            parentId != composeView.semanticsOwner.rootSemanticsNode.id
        ) {
            parentId
        } else {
            View.NO_ID
        }
        info.parentId = parentSemanticsId
        nodeInfo.setParent(hostView, parentSemanticsId)
        val thisNodeId = semanticsNode.semanticsId
        with(composeView.composeAccessibilityDelegate) {
            val beforeId = idToBeforeMap[thisNodeId]
            // A neighbour id of View.NO_ID means there is no traversal-before link to add.
            if (beforeId != View.NO_ID) {
                // If the id belongs to an embedded Android view, the link targets that real view.
                // Otherwise it targets the virtual node under hostView.
                val beforeView: AndroidViewHolder? = composeView.androidViewsHandler.semanticsIdToView(beforeId)
                if (beforeView != null) {
                    nodeInfo.setTraversalBefore(beforeView)
                } else {
                    nodeInfo.setTraversalBefore(hostView, beforeId)
                }
                composeView.addExtraDataToAccessibilityNodeInfoHelper(thisNodeId, nodeInfo, ExtraDataTestTraversalBeforeVal)
            }
            val afterId = idToAfterMap[thisNodeId]
            // Same handling as the before link, for the node that this one should follow.
            if (afterId != View.NO_ID) {
                val afterView: AndroidViewHolder? = composeView.androidViewsHandler.semanticsIdToView(afterId)
                if (afterView != null) {
                    nodeInfo.setTraversalAfter(afterView)
                } else {
                    nodeInfo.setTraversalAfter(hostView, afterId)
                }
                composeView.addExtraDataToAccessibilityNodeInfoHelper(thisNodeId, nodeInfo, ExtraDataTestTraversalAfterVal)
            }
        }
    }
}
