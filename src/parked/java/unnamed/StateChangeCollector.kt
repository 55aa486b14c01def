/*
 * Watches user state changes, ignoring unknown states and the first known state, which only seeds
 * the previous-value cell. When the account id or premium status changes, it clears the error,
 * wallet job, pending work and flow source, then re-fetches the wallet if an account is selected
 * and launch is ready. Switching away from a signed-in account also resets the draft, flags,
 * destination, generation and preview state.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

public class StateChangeCollector(
    private val previousHolder: MutableStateCell<UserState>,
    private val viewModel: AiCreationViewModel,
) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        if (value is UserState.UnknownState) return
        val previous = previousHolder.value
        previousHolder.value = value
        // The first known state is only remembered, so no reset happens at startup.
        if (previous == null) return
        // Nothing happens when both the account id and premium status are unchanged. For example,
        // signing in with no previous account passes this check but skips the account reset below,
        // since the previous id is null.
        if (previous.account()?.id == value.account()?.id && previous.isPremium() == value.isPremium()) return
        // A different signed-in account invalidates everything tied to the previous one.
        if (previous.account()?.id != null && previous.account()?.id != value.account()?.id) {
            viewModel.resetDraftState()
            viewModel.draft = null
            viewModel.pendingFlag = null
            viewModel.tokenFlag = false
            viewModel.launchState = viewModel.launchState.copy(accountStatus = AiCreationViewModel.AccountKey.Idle)
            viewModel.flowStateHolder.update {
                it.copy(
                    pendingResult = null,
                    destination = null,
                )
            }
            viewModel.generationState.value = JobState.Idle
            viewModel.previewState.value = GenerationUiModel()
        }
        viewModel.errorState.value = null
        viewModel.walletJob?.cancel()
        viewModel.clearPending()
        viewModel.flowStateHolder.update {
            it.copy(
                source = null,
                loadingSource = false,
            )
        }
        val account = viewModel.launchState.selectedAccount()
        if (account != null && viewModel.launchState.isReady) {
            viewModel.refreshWallet(account)
        }
    }
}
