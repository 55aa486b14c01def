/*
 * A suspending step that passes the ModalDismiss action to the view model's featureFlagUseCase.
 */
package unnamed

internal class ModalDismissCoroutine(
    private val viewModel: WatchConnectionViewModel,
    private val dismissAction: ModalDismiss,
) {
    suspend fun stage() {
        viewModel.featureFlagUseCase.execute(dismissAction)
    }
}
