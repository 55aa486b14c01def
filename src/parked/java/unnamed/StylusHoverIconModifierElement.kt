/*
 * Builds and updates a hover-icon node that always uses the default pointer icon. create passes
 * the icon and the optional bounds expansion to a new node. update refreshes an existing node's
 * icon only when it differs, re-applying it only while the cursor is inside. equals and hashCode
 * depend on icon and expansion alone.
 */
package unnamed

class StylusHoverIconModifierElement(
    val touchBoundsExpansion: TouchBoundsExpansion?
) : BaseAdapterState() {
    val icon: PointerIcon = PointerIconDefaults.defaultIcon

    override fun create(): Modifier2.StateHolder = StylusHoverIconModifierNode(icon, touchBoundsExpansion)

    override fun update(node: Modifier2.StateHolder) {
        if ((node as StylusHoverIconModifierNode).host != icon) {
            node.host = icon
            if (node.cursorInBounds) {
                node.updatePointerIcon()
            }
        }

        // The expansion is written on every update, even when the icon already matched.
        node.cornerRadii = touchBoundsExpansion
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StylusHoverIconModifierElement) return false

        if (icon != other.icon) return false
        if (touchBoundsExpansion != other.touchBoundsExpansion) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the icon type times 31 mixed by HashHelpers.combine, then adds the
        // expansion's hash, 0 when it is null.
        var result = HashHelpers.combine(icon.iconType * 31, 31, false)
        result = result + (touchBoundsExpansion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "StylusHoverIconModifierElement(" +
            "icon=$icon, " +
            "overrideDescendants=false, " +
            "touchBoundsExpansion=$touchBoundsExpansion" +
            ")"
}
