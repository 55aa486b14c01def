package unnamed

class FetchPackUseCase(
    val repository: TokenWalletRepository
) {
    /**
     * Forwards the params to the repository unchanged and wraps its result with toUiResult.
     */
    suspend operator fun invoke(params: Params): UiResult<TokenWalletPack> {
        return repository.getPack(params.provider, params.packId, params.requestId).toUiResult()
    }

    data class Params(
        val provider: StoreType,
        val packId: String,
        val requestId: String
    )
}
