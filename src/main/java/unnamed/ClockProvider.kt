package unnamed

/**
 * Allows to receive current time in milliseconds from the provider.
 */
fun interface ClockProvider {
    /**
     * Returns current timestamp in milliseconds.
     */
    fun getCurrentTimeMillis(): Long
}
