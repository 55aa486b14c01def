package unnamed

/**
 * For a non-null throwable, cancels the first handle and then the second with it; null does
 * nothing.
 */
class ThrowableForwarder(val first: CancellableHandle, val second: CancellableHandle) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            first.cancel(e)
            second.cancel(e)
        }
    }
}
