/*
 * Shows an error message with a retry action only while the fragment's view model is in the
 * Failure state; every other state renders nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

@Composable
fun TopChartsFailureContent(fragment: TopChartsFragment) {
    // Loading is the initial value, so nothing shows until a Failure is emitted.
    val localUiState = fragment.viewModel.viewState.collectAsState(TopChartsViewModel.TopChartViewState.Loading)
    if (localUiState.value is TopChartsViewModel.TopChartViewState.Failure) {
        val errorMessage = (localUiState.value as TopChartsViewModel.TopChartViewState.Failure).message
        ErrorMessage(
            message = errorMessage,
            onRetry = remember(fragment) {
                FragmentCallback(fragment, 17)
            }
        )
    }
}
