/*
 * Collects the user repository's userStates flow and forwards every value to the view model
 * through RootViewStateCollector.
 */
package unnamed

class RootViewStateCoroutine(val viewModel: RootViewModel) {

    suspend fun invokeSuspend() {
        val attTrackingState = viewModel.services.userRepository.userStates()
        val collector = RootViewStateCollector(viewModel)
        attTrackingState.collect(collector)
    }
}
