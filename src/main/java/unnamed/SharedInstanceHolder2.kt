package unnamed

/**
 * Stateless singleton instance.
 */
object SharedInstanceHolder2
