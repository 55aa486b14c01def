package unnamed

/** Shows a line of text under the sync button. */
interface SyncMessageHandler {
    fun showMessage(text: String?)
}
