package unnamed

/**
 * Receivers get one call per delivered message, with the message passed as a String.
 */
interface MessageListener {
    /**
     * Called when a new message is delivered.
     *
     * @param message the message delivered
     */
    fun onMessage(message: String)
}
