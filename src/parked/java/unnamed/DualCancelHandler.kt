/*
 * Callable as a (Throwable?) -> Unit handler: a non-null cause is passed to k on first, then on
 * second, and a null cause does nothing.
 */
package unnamed

class DualCancelHandler(private val first: hC, private val second: hC) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            first.k(cause)
            second.k(cause)
        }
    }
}
