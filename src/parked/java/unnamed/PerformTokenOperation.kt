/*
 * Runs a token wallet action, hands its result to the view model, then updates the spinner.
 */
package unnamed

class PerformTokenOperation(
    private val viewModel: AiCreationViewModel,
    private val operation: RefreshTokenWalletAction
) {
    suspend fun invoke() {
        try {
            AiCreationViewModel.handleFetchResult(viewModel, operation.invoke() as FetchResult)
        } finally {
            // In finally, so the count drops even on failure; the loop retries compareAndSet until
            // the spinner update lands on the latest state.
            viewModel.pendingOperations--
            while (true) {
                val stateFlow = viewModel.viewState
                val current = stateFlow.value as TokenWalletViewState
                if (stateFlow.compareAndSet(
                        current, current.copy(
                            showSpinner = viewModel.pendingOperations > 0
                        )
                    )
                ) break
            }
        }
    }
}
