/*
 * Resolves the runtime listing through the handler and returns it converted to UiResult.
 */
package unnamed

class GetRuntimeListingUseCase(
    private val repository: RequestHandler
) {

    suspend operator fun invoke(): UiResult<RuntimeListing> {
        return repository.resolve().toUiResult()
    }
}
