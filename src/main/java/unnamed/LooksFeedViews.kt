/*
 * Draws the Looks feed in Compose: the tab row, one tab's grid, and the create button's face,
 * popup menu and first-visit hint, along with the handlers around that button. The grid asks its
 * own view model to refresh whenever its tab changes, then renders whichever FeedState that view
 * model holds. Creating a Look runs in order: onCreateLookClick sets tipRequested, the popup's
 * buttons set tipActionDone and hand off to the camera or gallery callback, and onTipAction then
 * dismisses any snackbar and resets tipActionDone.
 */
package unnamed

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.parse.ParseUser

/** The feed's tabs; the selected one is highlighted. */
@Composable
fun LooksFeedTabs(selected: FeedTab, onSelect: (FeedTab) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Tabs appear in the enum's declaration order: Popular, Latest, My Faces, My Looks.
        for (tab in FeedTab.entries) {
            FeedTab(tab.title, tab == selected, { onSelect(tab) }, Modifier)
        }
    }
}

/** One tab of Looks: a grid of photos; a tap opens the Look. */
@Composable
fun LooksFeed(viewModel: LooksFeedViewModel, tab: FeedTab, callbacks: LookFeedCallbacks) {
    // Runs on first composition and again whenever tab changes. The refresh is launched in the
    // view model's own scope, so leaving the composition does not cancel it.
    LaunchedEffect(tab) { viewModel.refresh(tab) }
    val state by viewModel.uiStateFlow.collectAsState()
    when (val current = state) {
        is FeedState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is FeedState.Failure -> ErrorMessage(current.message, onRetry = { viewModel.refresh(tab) })
        is FeedState.Empty -> Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(current.emptyTitle, textAlign = TextAlign.Center)
            Text(current.emptyMessage, textAlign = TextAlign.Center)
            // Only the Empty state's flag decides the button, so signed-in users never see sign-up
            // here.
            if (!current.isUserLoggedIn) TextButton(onClick = callbacks::openRegisterActivity) { Text("Sign up") }
        }
        is FeedState.Success -> LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The grid has two square columns keyed by objectId. The watchface title doubles as
            // the image description, falling back to "Look".
            items(current.content, key = { it.objectId }) { look ->
                NetworkImage(
                    look.imageUrl,
                    look.watchface?.getString("title") ?: "Look",
                    Modifier.aspectRatio(1f).clip(RoundedCornerShape(8.dp)).clickable { callbacks.openLook(look.objectId) },
                    ContentScale.Crop,
                )
            }
        }
    }
}

/** The menu that the create button opens: take a photo, or pick one from the gallery. */
@Composable
fun LooksTipContent(callbacks: LookFeedCallbacks, tipPopupState: MutableTransitionState<Boolean>, tipActionDone: MutableState<Boolean>) {
    Column(Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(8.dp)) {
        // Each choice first starts the popup's exit by setting its target to false, then marks the
        // action done so onTipAction resets the flag, and then opens the camera or the gallery.
        TextButton(onClick = {
            tipPopupState.targetState = false
            tipActionDone.value = true
            callbacks.openCameraActivity()
        }) { Text("Take a photo") }
        TextButton(onClick = {
            tipPopupState.targetState = false
            tipActionDone.value = true
            callbacks.openMediaPicker()
        }) { Text("Choose from gallery") }
    }
}

/** The hint next to the create button on a first visit. */
@Composable
fun CreateLookHint() {
    Text("Post your Look", Modifier.background(Color(0xFF00BCD4), RoundedCornerShape(12.dp)).padding(12.dp), color = Color.White)
}

/** The create button's face: a plus, or a spinner while a picture is being prepared. */
@Composable
fun CreateLookButtonContent(processingState: ProcessingState) {
    // The plus shows for Idle and Failed, so after a failure the menu can be opened again. The
    // spinner shows only for Processed.
    if (processingState is ProcessingState.Idle || processingState is ProcessingState.Failed) {
        Text("+", color = Color.White)
    } else {
        CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
    }
}

/** After a menu choice the menu's state is reset for its next opening. */
suspend fun onTipAction(snackbarHostState: SnackbarHostState, callbacks: LookFeedCallbacks, tipActionDone: MutableState<Boolean>) {
    // Does nothing unless a menu choice was made. Clearing the flag lets the next choice trigger
    // this again.
    if (tipActionDone.value) {
        snackbarHostState.currentSnackbarData?.dismiss()
        tipActionDone.value = false
    }
}

/** The create button: signed-in users get the menu; others are asked to sign up. */
fun onCreateLookClick(
    mainViewModel: LooksMainFeedViewModel,
    processingState: ProcessingState,
    tipRequested: MutableState<Boolean>,
    fabVisible: MutableState<Boolean>,
) {
    // Signed-out users only get a sign-up snackbar; neither the hint nor the menu changes.
    if (ParseUser.getCurrentUser() == null) {
        mainViewModel.showMessage(FeedMessage.SignUpRequired("Sign up to post your Looks"))
        return
    }
    // If a picture is already Processed or the button is hidden, the click does nothing. Otherwise
    // it hides the hint in state only, without writing the preference, and requests the menu.
    if (processingState !is ProcessingState.Processed && fabVisible.value) {
        mainViewModel.closeCreateTooltip(mainViewModel.uiState.value)
        tipRequested.value = true
    }
}
