package unnamed

/**
 * Adds handlers that report whether a value or error was accepted.
 */
interface ValueFailureSink<T> : ValueSink<T> {
    /**
     * Handles [cause]; the result tells whether it was taken.
     */
    fun handleError(cause: Throwable): Boolean

    /**
     * Handles [value]; the result tells whether it was taken.
     */
    fun handleValue(value: T): Boolean
}
