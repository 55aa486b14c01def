package unnamed

/**
 * A listener for receiving updates.
 */
internal fun interface ParagraphListener {
    /**
     * Having a single abstract method lets a Kotlin lambda serve as the listener.
     */
    fun onUpdate(actions: ActionCallbacks, new: SyncFileHeaderResponse)
}
