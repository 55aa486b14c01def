/*
 * Starts buying a pack by passing the store provider, pack id and request id to the repository's
 * beginPurchase.
 */
package unnamed

class FetchPackUseCase(
    val repository: TokenWalletRepository
) {
    /**
     * Forwards the params to the repository unchanged.
     */
    suspend operator fun invoke(params: Params): FetchResult<Unit> {
        return repository.beginPurchase(params.provider, params.packId, params.requestId)
    }

    data class Params(
        val provider: StoreType,
        val packId: String,
        val requestId: String
    )
}
