/*
 * Callable that emits StartedPhotoPicking into the view model's events flow.
 */
package unnamed

class EditUserStartedPhotoPicking(
    private val viewModel: EditUserViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events.emit(EditUserEvent.StartedPhotoPicking)
    }
}
