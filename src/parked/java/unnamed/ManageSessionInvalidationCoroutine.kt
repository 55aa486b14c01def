/*
 * Collects session validity from the repository and runs SessionLogoutCoroutine for each value;
 * collectLatest cancels an unfinished run when a newer value arrives.
 */
package unnamed

class ManageSessionInvalidationCoroutine(private val useCase: ManageSessionInvalidationUseCase) {

    suspend fun run() {
        val repository = useCase.sessionInvalidationRepository
        repository.sessionValidity().collectLatest { sessionValid ->
            SessionLogoutCoroutine(useCase, sessionValid).run()
        }
    }
}
