/*
 * Lets callers invoke the class like a function to run the AI repository's sync and get its
 * result.
 */
package unnamed

class ReportingAiOptionsFunction(
    private val repository: ReportingAiCreationRepository
) {
    suspend operator fun invoke(): Any =
        repository.aiRepository.sync()
}
