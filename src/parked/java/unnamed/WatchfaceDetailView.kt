/*
 * Shows an auth web view in a bottom sheet while the detail view model's reveal state is non-null.
 * Both that state and the list view model's auth outcome are collected as Compose state; each new
 * outcome goes to onAuthState with the detail view model and a web view launcher, whose result
 * clears openLogin.
 */
package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@OptIn(
    ExperimentalMaterial3Api::class
)
@Composable
fun WatchfaceDetailView(
    viewModel: WatchfaceDetailViewModel,
    authViewModel: WatchfaceListViewModel,
    callbacks: WatchfaceDetailFacade,
) {
    // skipPartiallyExpanded opens the sheet fully, with no half-height step.
    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val modalState by (viewModel.aiRevealStateLazy.value as LooksStateFlow).collectAsState(null)
    // Until the flow emits, the outcome reads as Cancelled.
    val webviewState by (authViewModel.actions.value as UO1).collectAsState(WatchfaceListViewModel.AuthOutcome.Cancelled)

    val isModalShown = modalState != null

    val webviewLauncher = rememberLauncherForActivityResult(AuthWebViewContract()) { authViewModel.openLogin = false; }

    // Keyed on webviewState, so it reruns on every new outcome, including the initial Cancelled.
    LaunchedEffect(webviewState) {
        authViewModel.onAuthState(webviewState, viewModel, webviewLauncher)
    }

    if (isModalShown) {
        ModalBottomSheet(
            onDismissRequest = { callbacks.onDismiss() },
            sheetState = modalSheetState,
            containerColor = ThemeColors.sheetContainerColor,
            dragHandle = null,
        ) {
            AuthWebView(webviewState, authViewModel, callbacks)
        }
    }
}
