package unnamed

/**
 * Error handler that discards every throwable passed to it.
 */
object IgnoreThrowable : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Ignore the error
    }
}
