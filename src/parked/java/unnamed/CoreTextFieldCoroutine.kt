package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Starts or ends the text input session whenever the observed flag changes, and always ends the
 * session when collection stops.
 */
class CoreTextFieldCoroutine(
    val viewModelState: ViewModelState,
    val flagState: FlagState,
    val textFieldState: TextInputHandle,
    val controller: OnboardingController,
    val imeOptions: ImeOptions,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SnapshotFlows.observe(IndexedProvider(3, flagState))
                .collect(CoreTextFieldCollector(viewModelState, textFieldState, controller, imeOptions))
        } finally {
            // Runs on normal completion, failure and cancellation, so the session never outlives
            // the collection.
            StateHelpers.endSession(viewModelState)
        }
    }
}
