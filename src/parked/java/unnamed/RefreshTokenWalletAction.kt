/*
 * Loads the token wallet in a child coroutine while refreshing the wallet, and returns the refresh
 * result. coroutineScope waits for the child before returning, and a failure in either one cancels
 * the other.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RefreshTokenWalletAction internal constructor(private val viewModel: AiCreationViewModel) {

  suspend operator fun invoke(): FetchResult {
    return try {
      coroutineScope f@{
        launch {
          val fetched = viewModel.fetchTokenWallet.execute()
          // tokenBalance becomes null unless the fetch is a Success; the count in detail wins over
          // the top-level count.
          viewModel.progressState.update { prog -> prog.copy(tokenBalance = (fetched as? FetchResult.Success)?.data?.let { wallet -> (wallet as TokenWallet).detail?.tokenCount ?: wallet.tokenCount }) }
        }
        viewModel.refreshWallet.execute(RefreshWalletUseCase.Params(viewModel.walletOwnerId))
      }
    } finally {
      // Cleared even on failure or cancellation.
      viewModel.isRefreshingWallet.value = false
    }
  }


}
