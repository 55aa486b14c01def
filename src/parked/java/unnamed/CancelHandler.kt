/*
 * Cancellation callback contract, with an implementation that forwards the possibly null cause to
 * a supplied lambda.
 */
package unnamed

internal interface CancelHandler : CompletionCallback {
    fun onCancel(cause: Throwable?)

    class UserSuppliedCancelHandler(
        private val block: (cause: Throwable?) -> Unit,
    ) : CancelHandler {
        override fun onCancel(cause: Throwable?) {
            block(cause)
        }

        override fun toString(): String = "CancelHandler.UserSupplied[${block.javaClass.simpleName}@${identityHash}]"
    }

}
