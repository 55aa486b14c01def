/*
 * Maps a failure to a snackbar state; any failure other than the two ping cases becomes
 * GenericError.
 */
package unnamed

class ResultToStateMapper : Function1<FailureResult, SnackbarState> {


    override fun invoke(failureResult: FailureResult): SnackbarState = when (failureResult) {

        is PingUseCase.LoginNeeded -> SnackbarState.LoginNeeded

        is PingUseCase.PingRetry -> SnackbarState.PingRetry

        // Fallback
        else -> SnackbarState.GenericError
    }
}
