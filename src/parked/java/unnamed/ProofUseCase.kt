package unnamed

class ProofUseCase(val repository: TokenWalletRepository) {

    /**
     * Submits the proof and converts the repository result into a ViewModelResult.
     */
    suspend fun execute(params: Params): ViewModelResult<Unit> {
        return repository.submitProof(params.proof).toUiResult()
    }

    data class Params(
        val proof: TokenPurchaseProof,
    )
}
