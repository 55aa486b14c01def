package unnamed

/** A state view of the sync button that shows or hides itself on a [StateTransition]. */
interface StateTransitionHandler {
    fun updateVisibility(state: StateTransition)
}
