/*
 * Resumes a stored authentication request step by step, aborting it with a message key or a
 * resolved error at the first failing step. A draft-only request is only cleared. Otherwise it
 * waits for a settled generation state, syncs the account, fetches pricing and the logged-in
 * wallet, and publishes balance and cost to the progress state. Once launch is ready, it moves the
 * request to READY, loads its input and starts generation if the balance covers the cost.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

public class ResumeAuthenticationJob(
    private val request: AiCreationAuthenticationRequest,
    private val viewModel: AiCreationViewModel,
) {
    public suspend fun run() {
        val id = request.id
        if (request.phase == AuthPhaseKind.DRAFT_ONLY) {
            // Updating with a null phase ends a draft-only request without any checks.
            viewModel.authRequests.dispatch(AuthRequestStore.Action.Update(id, null))
            return
        }
        // Wait up to 30 seconds for the generation state to settle.
        val job = withTimeoutOrNull(30_000L) { RecoveryCollector(viewModel).invoke() }
        // A null job means no settled state arrived before the timeout.
        if (job == null || job is JobState.Unavailable || job is JobState.Blocked) {
            viewModel.abortAuthentication(request, "generic_error")
            return
        }
        // A generation still in progress prevents resuming.
        if (job.isInProgress()) {
            viewModel.abortAuthentication(request, "token_wallet_generation_in_progress")
            return
        }
        val syncResult = viewModel.accountSync.execute(AccountSyncUseCase.Params(viewModel.platform))
        if (syncResult is DomainResult.Failure) {
            viewModel.abortAuthentication(request, syncResult.error.message(viewModel.stringResolver))
            return
        }
        val pricingResult = viewModel.tokenPricing.execute()
        if (pricingResult is DomainResult.Failure) {
            viewModel.abortAuthentication(request, pricingResult.error.message(viewModel.stringResolver))
            return
        }
        val walletResult = viewModel.walletRepository.observeWallet(viewModel.platform).first()
        val wallet = (walletResult as? DomainResult.Success)?.value?.takeIf { it.isLoggedIn }?.wallet
        if (wallet == null) {
            viewModel.abortAuthentication(request, "generic_error")
            return
        }
        // This cast holds because a failed pricing result has already returned above.
        val pricing = (pricingResult as DomainResult.Success).value
        // A promotion price, when present, replaces the regular price.
        val cost = pricing.promotion?.price ?: pricing.price
        viewModel.progressState.value = ProgressState(wallet.balance, cost)
        // Before launch is ready the request is left unchanged, with only the progress published.
        if (!viewModel.launchState.isReady) {
            return
        }
        val inputResult = viewModel.authRequests.dispatch(AuthRequestStore.Action.Update(id, AuthPhaseKind.READY))
        if (inputResult is DomainResult.Failure) {
            viewModel.abortAuthentication(request, viewModel.errorMessage(inputResult.error))
            return
        }
        val input = (inputResult as DomainResult.Success).value
        // A null input moves the request back to DRAFT_ONLY instead of generating.
        if (input == null) {
            viewModel.authRequests.dispatch(AuthRequestStore.Action.Update(id, AuthPhaseKind.DRAFT_ONLY))
            return
        }
        viewModel.loadFor(input)
        // For example, a balance of 3 against a cost of 5 stops here after the input is loaded, so
        // nothing is generated.
        if (wallet.balance < cost) {
            return
        }
        val generation = viewModel.generateCreation.execute(input)
        // Only a failed generation changes state here, and its error becomes the message.
        if (generation is DomainResult.Failure) {
            viewModel.errorMessageState.value = viewModel.errorMessage(generation.error)
        }
    }
}
