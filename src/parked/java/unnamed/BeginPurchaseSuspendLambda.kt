package unnamed

suspend fun beginPurchase(viewModel: TokenWalletViewModel, tokenAddress: String): FetchResult {
  val result =
    viewModel.purchaseUseCase.execute(
      PurchaseUseCase.Params(viewModel.provider, tokenAddress, TokenWalletViewModel.randomToken())
    )

  // On failure the status resets to IDLE. On success the status is left untouched.
  if (result is FetchResult.Failure) {
    viewModel.statusFlow.value = ConfirmationStatus.IDLE
  }

  return result
}
