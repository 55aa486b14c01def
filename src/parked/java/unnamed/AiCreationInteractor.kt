/*
 * Each invocation refreshes the repository and returns that result passed through
 * FileUploadWorker2.transform.
 */
package unnamed

class AiCreationInteractor(
    val aiCreationRepository: DataSource
) {
    suspend operator fun invoke(): Any? {
        val result = aiCreationRepository.refresh()
        return FileUploadWorker2.transform(result, IndexedFunction1(15))
    }
}
