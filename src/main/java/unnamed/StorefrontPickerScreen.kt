/*
 * Renders the storefront picker. It collects the view model's UI state and, once a state exists,
 * draws a StorefrontSection whose pages are built by StorefrontContent. A snackbar overlay shows
 * an error text each time the state's event becomes non-null. Storefront selection goes straight
 * to the view model, and other actions go through one ContextDispatcher that is kept for as long
 * as the view model stays the same.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun StorefrontPickerScreen(
    viewModel: FeaturedStoreViewModel,
    callbacks: FeaturedStoreCallbacks,
    back: Int,
    storefront: Storefront?,
    v1: Int,
    onScrollToTopHandled: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The latest replayed value seeds the state until the flow emits
    val state by viewModel.uiState.collectAsState(viewModel.uiState.replayCache.firstOrNull())

    // Remembered so that the queue of shown snackbars survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so a new dispatcher is built only when a different view model is
    // passed in.
    val actions = remember(viewModel) { ContextDispatcher(viewModel) }

    // Resolved during composition because stringResource cannot be called inside the effect's
    // coroutine.
    val errorMessage = stringResource(2131886734)

    // Keyed on the event, so each change restarts the effect. A change of key also cancels the
    // previous run, which ends a snackbar that is still showing.
    LaunchedEffect(state?.event) {
        if (state?.event != null) {
            snackbarHostState.showSnackbar(errorMessage)
        }
    }

    Box(Modifier.fillMaxSize().background(Color.White, RectangleShape)) {
        // Copied into a local val because the delegated state cannot be smart-cast to non-null.
        val currentState = state
        if (currentState != null) {
            StorefrontSection(currentState, viewModel::selectStorefront, actions, Modifier) { page ->
                StorefrontContent(
                    page,
                    viewModel,
                    currentState,
                    back,
                    storefront,
                    v1,
                    onScrollToTopHandled,
                    callbacks,
                    actions
                )
            }
        }

        // Placed after the content so that it draws on top, lifted 48dp above the bottom edge.
        SnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter).padding(start = 16.dp, end = 16.dp, bottom = 48.dp)
        )
    }
}
