package unnamed

/**
 * Sets whether the substitution of [state] is shown and invalidates the node; returns false
 * when the node has no substitution.
 */
class ItemCheckedListener(
    val state: TextSubstitutionNode
) : (
    Boolean
) -> Boolean {

    override fun invoke(
        checked: Boolean
    ): Boolean = state.substitution?.let { item ->
        state.onShowSubstitution?.invoke(item)
        state.substitution?.isShowing = checked
        // Semantics, measurement and drawing are all invalidated so the new showing state takes
        // effect everywhere.
        LayoutNodes
            .requireLayoutNode(state)
            .invalidateSemantics()
        LayoutNodes
            .requireLayoutNode(state)
            .invalidateMeasurements()

        DrawInvalidation.invalidateDraw(state)
        true
    } ?: false
}
