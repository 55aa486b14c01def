/*
 * Passes Android view drag events into a tree of drag targets rooted at rootNode. When a drag
 * starts, a visitor walks the tree and sets a shared flag if any target accepts the drag; then
 * every node in dragTargets is told the drag has started. Later events go to the root node. The
 * end of a drag empties dragTargets, and canHandle reports whether a node is one of those tracked
 * targets.
 */
package unnamed

import android.view.DragEvent
import android.view.View
import android.view.View.OnDragListener
import androidx.compose.ui.platform.AndroidComposeView

class ComposeDragAndDropListener(owner: AndroidComposeView.g) : OnDragListener, LifecycleListener {
    val rootNode = DragTargetReset(null)
    val dragTargets = CompactSet<DragTarget>(0)
    val dragModifierNode = BackedKeyProvider(this)
    override fun canHandle(node: DragTargetReset): Boolean {
        return node in dragTargets
    }

    override fun onDrag(view: View, dragEvent: DragEvent): Boolean {
        val event = DragEventWrapper(dragEvent)
        val action = dragEvent.action
        val interestedNodes = dragTargets
        val touchTargets = rootNode
        when (action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val accepted = BooleanHolder()
                val visitor = DragStartVisitor(event, touchTargets, accepted)
                // The root is visited first, and its descendants are walked only if that visit
                // asks to continue.
                if (visitor.invoke(touchTargets) == TraversalAction.ContinueTraversal) {
                    TraversalUtils.traverseDescendants(touchTargets, visitor)
                }
                // True if at least one visited node accepted the drag; this tells the view whether
                // to keep receiving events for this drag.
                val result = accepted.value
                for (node in interestedNodes) {
                    node.onStarted(event)
                }
                return result
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                touchTargets.onMoved(event)
                // Location, enter, exit and end events always return false; only start and drop
                // report a real result.
                return false
            }
            DragEvent.ACTION_DROP -> {
                return touchTargets.onDrop(event)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                touchTargets.onEnded(event)
                // Clearing here means the next drag begins with no tracked targets.
                interestedNodes.clear()
                return false
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                touchTargets.onEntered(event)
                return false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                touchTargets.onExited(event)
                return false
            }

            else -> {
                return false
            }
        }
    }
}
