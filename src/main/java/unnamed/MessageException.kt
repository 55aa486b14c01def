package unnamed

/** Throwable с сообщением [message]. */
class MessageException(message: String) : Throwable(message)
