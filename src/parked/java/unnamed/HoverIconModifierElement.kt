/*
 * Creates a hover node for the icon and later pushes icon changes to an existing node. Two
 * elements are equal when their icons are equal.
 */
package unnamed

/**
 * Modifier element that sets the pointer icon shown while hovering over the layout.
 */
class HoverIconModifierElement(val icon: PointerIconType) :
    ModifierElementBase<PointerHoverIconNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is HoverIconModifierElement) return icon == other.icon
        return false
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        // The constant false term matches overrideDescendants, which is fixed at false here, as
        // toString also reports.
        result = 31 * result + false.hashCode()
        return result
    }

    override fun create() = PointerHoverIconNode(icon)

    override fun update(node: PointerHoverIconNode) {
        // Nothing happens when the icon is unchanged.
        if (node.icon != icon) {
            node.icon = icon
            // A new icon is displayed at once only while the cursor is inside the node's bounds;
            // otherwise it is only stored on the node.
            if (node.cursorInBounds) {
                node.displayIcon()
            }
        }
    }

    override fun toString() = "PointerHoverIconModifierElement(" +
        "icon=$icon, " +
        "overrideDescendants=false)"
}
