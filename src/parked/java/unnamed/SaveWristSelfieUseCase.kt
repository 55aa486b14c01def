/*
 * Suspending use case that passes the given UI state to the repository's save.
 */
package unnamed

class SaveWristSelfieUseCase(private val wristSelfieRepository: PingResult) {

    suspend fun execute(state: UiState) {
        wristSelfieRepository.save(state)
    }

}
