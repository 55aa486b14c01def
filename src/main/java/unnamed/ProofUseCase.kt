package unnamed

class ProofUseCase(val repository: TokenWalletRepository) {

    /**
     * Submits the proof; the answer says whether the purchase may be confirmed.
     */
    suspend fun execute(params: Params): FetchResult<Boolean> {
        return repository.admitGooglePurchase(params.proof)
    }

    data class Params(
        val proof: TokenPurchaseProof,
    )
}
