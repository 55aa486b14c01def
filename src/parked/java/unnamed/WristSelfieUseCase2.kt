/*
 * Runs a wrist selfie load or save through the repository, casts the outcome to Either and maps it
 * with success and failure callbacks that receive this use case and the action. trackResult sends
 * a like or unlike analytics event, and the two nested error types provide fixed singletons with a
 * code and no message resource.
 */
package unnamed

class WristSelfieUseCase2(
    val repository: WristSelfieRepository,
    val trackEventUseCase: TrackEventUseCase
) {
    /**
     * The sealed action type makes the when exhaustive, so a new action subclass needs a branch
     * here.
     */
    suspend fun handleAction(action: WristSelfieAction): Any? {
        return when (action) {
            is WristSelfieAction.LoadAction ->
                (repository.loadWristSelfie(action.wristSelfieId) as Either)
                    .map(
                        TrackingCallback(8, this, action),
                        ErrorCallback(12)
                    )
            is WristSelfieAction.SaveAction ->
                (repository.saveWristSelfie(action.wristSelfieId) as Either)
                    .map(
                        ActionCallback(2, this, action),
                        FailureCallback(16)
                    )
        }
    }

    fun trackResult(wristSelfieId: String, isInMyLooks: Boolean?) {
        // Null means the looks state is unknown, so no event is sent.
        when (isInMyLooks) {
            true -> trackEventUseCase.track(LooksLikedEvent(wristSelfieId))
            false -> trackEventUseCase.track(LooksUnlikedAnalyticsEvent(wristSelfieId))
            else -> {
                // No tracking
            }
        }
    }

    sealed class WristSelfieAction {
        class LoadAction(val wristSelfieId: String) : WristSelfieAction()
        class SaveAction(val wristSelfieId: String) : WristSelfieAction()
    }

    class SnackbarLoginNeededError(code: String, messageRes: Int?) : AppException(code, messageRes) {
        companion object {
            @JvmField
            val SNACKBAR_LOGIN_NEEDED = SnackbarLoginNeededError("snackbar_login_needed", null)
        }
    }

    class GenericError(code: String, messageRes: Int?) : AppException(code, messageRes) {
        companion object {
            @JvmField
            val GENERIC_ERROR = GenericError("generic_error", null)
        }
    }
}
