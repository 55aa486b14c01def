package unnamed

/**
 * An [Error] carrying a message and a cause.
 */
class WrappedException constructor(
    message: String?,
    cause: Throwable?
) : Error(message, cause)
