package unnamed

/**
 * Modifier element that creates a [FocusTrackingNode] and has no properties to update.
 */
internal object EmptyNodeElement : ModifierElementBase<FocusTrackingNode>() {

    override fun create(): FocusTrackingNode = FocusTrackingNode()
    override fun update(node: FocusTrackingNode) { /* No update needed for empty elements */ }

    /**
     * Equality is identity, so every use of this element compares equal to the single instance.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 1019320052
}
