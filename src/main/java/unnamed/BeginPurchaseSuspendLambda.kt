/*
 * Runs the purchase use case with a fresh random token and resets the confirmation status to IDLE
 * when it fails.
 */
package unnamed

suspend fun beginPurchase(viewModel: TokenWalletViewModel, tokenAddress: String): FetchResult<Unit> {
  val result =
    viewModel.purchaseUseCase(
      FetchPackUseCase.Params(viewModel.provider, tokenAddress, TokenWalletViewModel.randomToken())
    )

  if (result is FetchResult.Failure) {
    viewModel.mutableStatus.value = ConfirmationStatus.IDLE
  }

  return result
}
