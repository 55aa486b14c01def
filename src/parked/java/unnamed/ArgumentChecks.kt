package unnamed

/**
 * Reports a failure with [IllegalArgumentException].
 */
fun fail(message: String): Nothing = throw IllegalArgumentException(message)
