/*
 * Applies each wallet snapshot result to view-model state. A failure goes to the view model's
 * failure handler. A success updates the token balance in the progress state and copies login
 * status, wallet, packs, purchase request and transaction ids into the wallet state.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

public class PricingCollector(
    private val viewModel: AiCreationViewModel,
) : FlowCollector<DomainResult<TokenWalletSnapshot>> {
    override suspend fun emit(value: DomainResult<TokenWalletSnapshot>) {
        when (value) {
            is DomainResult.Failure -> viewModel.handleFailure(value)
            is DomainResult.Success -> {
                val snapshot = value.value
                viewModel.progressState.update {
                    it.copy(
                        tokenBalance = if (snapshot.isLoggedIn) snapshot.wallet?.balance else null
                    )
                }
                viewModel.walletState.update {
                    it.copy(
                        isLoggedIn = snapshot.isLoggedIn,
                        wallet = snapshot.wallet,
                        packs = snapshot.packs.take(2),
                        errorMessage = if (!snapshot.isLoggedIn) null else it.errorMessage,
                        purchaseRequest = snapshot.purchaseRequest,
                        finishTransactionIds = snapshot.finishTransactionIds,
                    )
                }
            }
        }
    }
}
