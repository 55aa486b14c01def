package unnamed

/**
 * Callback for change notifications.
 */
interface ChangeListener {
    /**
     * Receives the source that changed and the key that changed.
     */
    fun onChanged(source: ChangeSource, key: String)
}
