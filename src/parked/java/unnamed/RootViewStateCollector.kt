/*
 * Collector that forwards each emitted UserState to RootViewModel.emitAttTrackingState for its
 * view model.
 */
package unnamed

class RootViewStateCollector(
    val viewModel: RootViewModel
) : StateCollector<UserState> {

    override suspend fun emit(value: UserState) {
        RootViewModel.emitAttTrackingState(viewModel, value)
    }
}
