package unnamed

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows the pending look upload failure in a snackbar, then clears it if it is still current. */
suspend fun CoroutineScope.collectLookUploadFailure(
    lookUploadFailure: MutableState<LookUploadResult.Failure?>,
    snackbarHostState: SnackbarHostState,
    mainViewState: ViewState,
) {
    // Nothing is pending, so no snackbar is shown and no state changes.
    val failure = lookUploadFailure.value ?: return
    snackbarHostState.showSnackbar(failure.message, duration = SnackbarDuration.Short)
    val viewModel = mainViewState.mainViewModel
    // showSnackbar suspends until the snackbar is dismissed or times out. A newer failure may have
    // arrived by then, so only an equal one is cleared.
    if (viewModel.uploadFailure.value == failure) {
        viewModel.uploadFailure.value = null
        viewModel.coroutineScope.launch { viewModel.onFailureDismissed() }
    }
}
