/*
 * Records each pack result: success stores the pack id as the success state, while failure clears
 * it and sets an error message resolved from the failure's error.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class ResultStatusCollector(
    private val viewModel: AiCreationViewModel,
) : FlowCollector<DomainResult<PackId>> {
    override suspend fun emit(value: DomainResult<PackId>) {
        when (value) {
            is DomainResult.Success -> viewModel.successState.value = value.value
            is DomainResult.Failure -> {
                viewModel.successState.value = null
                viewModel.errorMessageState.value = viewModel.errorMessage(value.error)
            }
        }
    }
}
