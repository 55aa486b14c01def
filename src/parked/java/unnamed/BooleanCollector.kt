/*
 * Turns each collected boolean into a Toggle action, emitted on the view model's flow state
 * together with its UI state.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class BooleanCollector(
    private val viewModel: AiCreationViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.flowState.emitAction(viewModel.uiState, AiCreationFlow.Action.Toggle(value))
    }
}
