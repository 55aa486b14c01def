/*
 * Rejects a creation request if its prompt is over 2000 characters, or if both the main and
 * alternative prompts are blank; otherwise it normalizes the request and sends it to the data
 * source.
 */
package unnamed

class AiCreationValidator(
    private val aiCreationRepository: DataSource,
) {
    suspend fun validateAndSubmit(request: CreationInput) =
        if (request.prompt.length > 2000) {
            OperationResult.Failure(ErrorType.PromptError)
        } else when {
            request.prompt.isBlank() && request.alternativePrompt.isNullOrBlank() -> OperationResult.Failure(ErrorType.PromptError)
            else                                                                  -> {
                aiCreationRepository.updateItem(request.normalize()).map(SwitchFunction(2))
            }
        }
}
