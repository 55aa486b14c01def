/*
 * Suspends until the recovery flow emits a state that is neither Waiting nor Idle, then returns
 * that state.
 */
package unnamed

import kotlinx.coroutines.flow.first

public class RecoveryCollector(
    private val viewModel: AiCreationViewModel,
) {
    public suspend operator fun invoke(): JobState {
        val filter = NotLoadingFilter()
        return viewModel.recoveryFlow.first { filter(it) }
    }
}
