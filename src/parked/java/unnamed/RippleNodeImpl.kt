/*
 * Ripple indication node that, on detach, releases the RippleHostView tied to it. It clears its
 * own host view reference and redraws, then drops the node-to-view and view-to-node links and
 * passes the view to the container.
 */
package unnamed

import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView

class RippleNodeImpl(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Float,
    color: ColorProducer,
    rippleAlpha: RippleAlpha
) : AbstractIndicationNode(
    interactionSource = interactionSource,
    bounded = bounded,
    radius = radius,
    color = color,
    rippleAlpha = rippleAlpha
), RippleHostOwner {
    override fun onDetach() {
        // Nothing happens when no container was set; the mapping steps run only if this node has a
        // view in hostsByNode.
        rippleContainer?.let { container ->
            clearHostView()
            val hostViews = container.d
            val view = hostViews.hostsByNode[this]
            if (view != null) {
                view.c()
                // Unlink this node from its host view and hand the view back for reuse
                val hostsByNode = hostViews.hostsByNode
                val linkedView = hostsByNode[this]
                if (linkedView != null) {
                    hostViews.nodesByHost.remove(linkedView)
                }
                hostsByNode.remove(this)
                container.c.add(view)
            }
        }
    }

    override fun clearHostView() {
        // Invalidating draw makes the node redraw without the dropped host view.
        rippleHostView = null
        DrawInvalidation.invalidateDraw(this)
    }

    @JvmField
    var rippleContainer: RippleContainer? = null

    @JvmField
    var rippleHostView: RippleHostView? = null
}
