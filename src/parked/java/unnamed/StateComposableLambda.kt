/*
 * Derives a single visibility flag from several state holders and flags on each invocation and
 * passes it to the wrapped composable content.
 */
package unnamed

import androidx.compose.runtime.Composable

class StateComposableLambda(
    val content: @Composable (Boolean) -> Unit,
    val showAction: Boolean,
    val hasPendingUpdate: Boolean,
    val viewModel: JobState,
    val photoPickerState: MutableValue<DraftPreview>,
    val dismissedState: MutableValue<ProgressState>,
    val renderState: MutableValue<AiCreationAuthenticationState>,
    val errorState: MutableValue<AiCreationFlowState>,
) {

    @Composable
    operator fun invoke() {
        // True only when nothing blocks: picker hidden, action allowed, not dismissed, no pending
        // update, authentication not checking, and either no last result or an error source
        // present.
        val visible =
            !photoPickerState.value.isShowing &&
                    showAction &&
                    !dismissedState.value.isDismissed() &&
                    !hasPendingUpdate &&
                    renderState.value.phase != AuthenticationPhase.CHECKING &&
                    (viewModel.getLastResult() == null ||
                            errorState.value.source != null)
        content(visible)
    }
}
