package unnamed

/** State representing a display message. */
sealed class MessageStatus(val cancelable: Boolean) {
    // No message to display.
    class Empty(cancelable: Boolean) : MessageStatus(cancelable) {
        companion object {
            /**
             * Shared non-cancelable empty state; other Empty instances can still be created.
             */
            val EMPTY: Empty = Empty(false)
        }
    }

    // Holds the message to display.
    class Message(val message: String, cancelable: Boolean) : MessageStatus(cancelable)
}
