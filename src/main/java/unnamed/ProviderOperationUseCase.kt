/*
 * Unpacks a Params value into its four fields and forwards them to the repository's
 * performOperation call, returning that call's FetchResult unchanged.
 */
package unnamed

class ProviderOperationUseCase(
    val repository: TokenWalletRepository
) {
    /**
     * The field order here matches the argument order passed to performOperation below.
     */
    data class Params(
        val provider: StoreType,
        val action: ProviderAction,
        val operationId: String,
        val requestId: String
    )

    /**
     * Passes the params straight to the repository, with no checks here.
     */
    suspend fun execute(params: Params): FetchResult<Unit> {
        val result = repository.performOperation(
            params.provider,
            params.action,
            params.operationId,
            params.requestId
        )
        return result
    }
}
