package unnamed

/**
 * Registers click and lifecycle listeners, manages triggers and the paused state.
 */
interface TriggerHost {
    /**
     * Add a [ClickListener] to be notified of click events.
     *
     * @param clickListener the new click listener
     */
    fun addClickListener(clickListener: ClickListener)

    /**
     * Register a lifecycle listener.
     *
     * @param overlayListener Listener for events
     */
    fun addLifecycleListener(overlayListener: OverlayListener)

    /**
     * Add a trigger.
     *
     * @param name The name of the trigger.
     * @param value The value of the trigger.
     */
    fun addTrigger(name: String, value: String)

    /**
     * Adds multiple triggers.
     *
     * @param triggers Key-value pairs to add as triggers.
     */
    fun addTriggers(triggers: MutableMap<String, String>)

    /**
     * Clears all triggers.
     */
    fun clearTriggers()

    /**
     * Paused state that callers can read and write.
     */
    var paused: Boolean

    /**
     * Remove a click listener.
     *
     * @param clickListener The click listener to remove
     */
    fun removeClickListener(clickListener: ClickListener)

    /**
     * Unregister a lifecycle listener.
     *
     * @param overlayListener Listener for events
     */
    fun removeLifecycleListener(overlayListener: OverlayListener)

    /**
     * Remove a trigger.
     *
     * @param name The name of the trigger to remove.
     */
    fun removeTrigger(name: String)

    /**
     * Remove all triggers with the given names.
     *
     * @param names Key names
     */
    fun removeTriggers(names: MutableCollection<String>)
}
