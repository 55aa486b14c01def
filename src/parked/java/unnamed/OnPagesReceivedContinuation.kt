/*
 * Calls onPagesReceived with three null arguments, ignoring result, and returns its value.
 */
package unnamed

class OnPagesReceivedContinuation(
    private val viewModel: LooksFeedViewModel
) {

    suspend fun invokeSuspend(result: Any) : Any {
        // Resumes onPagesReceived
        return viewModel.onPagesReceived(null, null, null)
    }
}
