/*
 * Keeps a pressed flag on each node and, on each press or release, decides which host to pass to
 * applyHost. Main-pass pointer events that hit this node set pressed and call onPressStarted,
 * while release, cancel and reset all go through onPressEnded. A press yields to any pressed
 * descendant; otherwise the host comes from a pressed ancestor or from this node itself, and
 * applyHost gets null once no pressed ancestor remains.
 */
package unnamed

abstract class AbstractPointerInputNode(
    var host: ExtrasHolder,
    var cornerRadii: CornerRadii?
) :
    StateHolder(),
    PointerInputNode,
    PointerInputModifier, DrawModifier {
    /**
     * Set true only by a type 4 event in onPointerEvent and cleared only in onPressEnded; other
     * nodes read it while walking the tree.
     */
    var pressed = false

    abstract fun isPointerHit(id: Int): Boolean

    abstract fun applyHost(host: ExtrasSource?)

    override fun onPointerEvent(
        eventData: PointerEventData,
        pass: PointerEventPass,
        bounds: Long
    ) {
        if (pass == PointerEventPass.Main) {
            // One change whose id passes isPointerHit is enough, and the type is then read from
            // the whole event.
            val validated = eventData.changes.any { pointer -> isPointerHit(pointer.id) }

            if (validated) {
                // Event type 4 starts a press, 5 ends it.
                when (eventData.type) {
                    4 -> {
                        pressed = true
                        onPressStarted()
                    }
                    5 -> {
                        onPressEnded()
                    }
                    else -> {
                        // Do nothing.
                    }
                }
            }
        }
    }

    override val boundsSize: Long
        get() {
            // Each radius is converted to pixels with the layout node's density, and the four are
            // packed into one Long; without radii the packed default is returned.
            return if (cornerRadii != null) {
                val density = requireLayoutNode().density
                with(density) {
                    PackedFields.packValues(
                        topLeft = cornerRadii!!.topLeft.toPx(),
                        topRight = cornerRadii!!.topRight.toPx(),
                        bottomRight = cornerRadii!!.bottomRight.toPx(),
                        bottomLeft = cornerRadii!!.bottomLeft.toPx()
                    )
                }
            } else PackedFields.PACKED_DEFAULT
        }

    override fun onCancelPointerInput() {
        onPressEnded()
    }

    fun resolveHost() {
        var ancestorNode: AbstractPointerInputNode? = null
        // The traversal never stops early, so the result is the last pressed ancestor visited; if
        // none is pressed, this node's own host is used.
        traverseAncestors {
            if (it.pressed) {
                ancestorNode = it
            }
            TraversalAction.ContinueTraversal
        }
        val heldHost: ExtrasHolder = ancestorNode?.host ?: this.host
        applyHost(heldHost)
    }

    fun onPressStarted() {
        var validated = true
        // A pressed descendant means another press is active below this node, so the host is left
        // unchanged.
        traverseDescendants {
            if (it.pressed) {
                validated = false
                TraversalAction.CancelTraversal
            } else TraversalAction.ContinueTraversal
        }
        if (validated) resolveHost()
    }

    fun onPressEnded() {
        if (pressed) {
            pressed = false
            // Ancestors are walked only while attached; a detached node just clears its flag and
            // leaves the host alone.
            if (isAttached) {
                var ancestorNode: AbstractPointerInputNode? = null
                traverseAncestors {
                    if (it.pressed) {
                        ancestorNode = it
                        TraversalAction.CancelTraversal
                    } else TraversalAction.ContinueTraversal
                }
                // With no pressed ancestor the host is cleared; otherwise the first pressed
                // ancestor visited resolves it again from its own position.
                if (ancestorNode == null) {
                    applyHost(null)
                } else {
                    ancestorNode!!.resolveHost()
                }
            }
        }
    }

    override fun onReset() {
        onPressEnded()
    }
}
