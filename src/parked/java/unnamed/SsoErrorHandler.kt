/*
 * Emits an error view state for a failed sign-in unless the message indicates a user cancellation.
 */
package unnamed

class SsoErrorHandler(
    private val viewModel: AuthenticationViewModel,
    private val errorMessage: String,
) {
    suspend fun handle() {
        // Lowercasing lets "canceled" match in any letter case, while the original message is
        // still the one emitted.
        val errorLower = errorMessage.lowercase()
        // Cancellations (also reported as code 1001) are not shown as errors.
        val isUserCancellation = StringUtils3.contains(errorLower, "canceled", false) || StringUtils3.contains(errorLower, "1001", false)
        if (!isUserCancellation) {
            viewModel.viewStates.emit(AuthenticationViewState.Error(errorMessage))
        }
    }
}
