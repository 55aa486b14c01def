/*
 * Submits a wrist selfie by id or by name, chosen by the sealed request type, and folds the
 * wristSelfieRepository result into a State with a handler and mapper paired to that kind. Nested
 * string resources hold the generic_error and snackbar_login_needed keys.
 */
package unnamed

class WristSelfieSubmitter(
    val wristSelfieRepository: PingResult,
    val trackEventUseCase: TrackEventUseCase
) {

    /**
     * Sends the request to the repository and maps the outcome with the handlers for its kind.
     */
    suspend fun submit(request: WristSelfieRequest): State {
        // The when covers every subclass of the sealed request, so adding a request subtype
        // requires a new branch here.
        return when (request) {
            is WristSelfieRequest.ByIdRequest -> {
                ResultMapping.fold(
                    wristSelfieRepository.submitById(request.wristSelfieId),
                    ByIdResultHandler(this, request),
                    ByIdResultMapper()
                )
            }
            is WristSelfieRequest.ByNameRequest -> {
                // Both kinds go through the same fold; only the repository call, handler and
                // mapper differ, and each handler receives this submitter and the request.
                ResultMapping.fold(
                    wristSelfieRepository.submitByName(request.wristSelfieId),
                    ByNameResultHandler(this, request),
                    ResultToStateMapper()
                )
            }
        }
    }


    sealed class WristSelfieRequest {
        class ByIdRequest(val wristSelfieId: String) : WristSelfieRequest()
        class ByNameRequest(val wristSelfieId: String) : WristSelfieRequest()
    }


    class GenericErrorCode(s: String) : StringResource(s) {
        companion object {
            @JvmField
            val GENERIC_ERROR = GenericErrorCode("generic_error")
        }
    }

    class SnackbarLoginNeededCode(s: String) : StringResource(s) {
        companion object {
            @JvmField
            val SNACKBAR_LOGIN_NEEDED = SnackbarLoginNeededCode("snackbar_login_needed")
        }
    }

    class GenericErrorResult(s: String) : StringResource(s) {
        companion object {
            @JvmField
            val GENERIC_ERROR = GenericErrorResult("generic_error")
        }
    }
}
