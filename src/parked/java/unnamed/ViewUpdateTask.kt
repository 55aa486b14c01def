package unnamed

/**
 * Node that hands its update runnable to [updateAction] while active and clears it when inactive.
 */
class ViewUpdateTask(private var updateAction: (Runnable?) -> Unit) : StateHolder() {

    /**
     * Runnable handed to [updateAction] while this node is active.
     */
    val updateRunnable = Runnable {

        // Hand this runnable back to the update action
        updateAction(updateRunnable)
    }

    /**
     * Hands the update runnable to the update action.
     */
    override fun onActivate() {
        // Each run of updateRunnable hands itself back, so updateAction receives it again after
        // every run.
        updateAction(updateRunnable)
    }

    /**
     * Clears the update runnable from the update action.
     */
    override fun onDeactivate() {
        // Passing null stops the hand-back cycle.
        updateAction(null)
    }
}
