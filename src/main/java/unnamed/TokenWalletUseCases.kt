package unnamed

/** The wallet of the signed-in account, as it changes. */
class FlowCollectHelper(val repository: TokenWalletRepository) {
    fun observe(provider: StoreType) = repository.observe(provider)
}

/** Fetches the wallet and catalog again from the server. */
class RefreshWalletUseCase(val repository: TokenWalletRepository) {
    suspend operator fun invoke(params: Params): FetchResult<Unit> = repository.fetchWallet(params.provider)

    data class Params(val provider: StoreType)
}

/** Confirms a store purchase with the server. */
class VerifyPurchaseUseCase(val repository: TokenWalletRepository) {
    suspend fun execute(params: Params): FetchResult<Unit> = repository.completePurchase(params.proof)

    data class Params(val proof: TokenPurchaseProof)
}

/** Clears what the wallet screen has shown (a finished purchase). */
class AcknowledgeEventUseCase(val repository: TokenWalletRepository)
