/*
 * Runs the repository's sync and passes its result through mapResult with MappingLambdas(6).
 */
package unnamed

class AiCreationDataLoader(
    val aiCreationRepository: SessionManager2

) {

    suspend fun requestAiCreations(): ResultWrapper<*> {
        return mapResult(aiCreationRepository.sync(), MappingLambdas(6))
    }

}
