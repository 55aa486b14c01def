/*
 * Reacts to each emitted flag by either starting an input session, using the controller's current
 * field value, the IME options and the offset mapper, or ending it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CoreTextFieldCollector(
    val viewModelState: ViewModelState,
    val textFieldState: TextInputHandle,
    val controller: OnboardingController,
    val imeOptions: ImeOptions,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A true flag while not loading ends the session too.
        if (value && viewModelState.isLoading()) {
            StateHelpers.startSession(
                textFieldState,
                viewModelState,
                controller.textFieldValue(),
                imeOptions,
                controller.offsetMapper,
            )
        } else {
            StateHelpers.endSession(viewModelState)
        }
    }
}
