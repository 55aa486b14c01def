/*
 * Stores each collected draft, including null, as the view model's current draft.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class FlowCollectorDetail(
    private val viewModel: AiCreationViewModel,
) : FlowCollector<AiCreationDraft?> {
    override suspend fun emit(value: AiCreationDraft?) {
        viewModel.currentDraft.value = value
    }
}
