/*
 * Marks registration complete through the use case's repository, then calls its completion
 * handler, in that order.
 */
package unnamed

class RegistrationCompletedAction(private val viewModel: RiiiverAuthenticationViewModel) {
    suspend fun invokeSuspend() {
        val useCase = viewModel.setWebViewRegistrationCompleteUseCase
        val repo = useCase.registrationRepository
        repo.setRegistrationComplete(true)
        useCase.completionHandler.handle()
    }
}
