package unnamed

/**
 * represents an operation that accepts a single argument.
 */
fun interface ValueConsumer<T> {
    /**
     * performs this operation on the given argument.
     */
    fun accept(t: T)
}
