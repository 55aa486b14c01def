/*
 * Draws a centred column with a title, a message and two chips whose taps go to the caller's
 * callbacks. The message follows the sync view model's state. It switches to the face-synced text
 * when the latest sync result is a success and shows the general welcome text otherwise.
 */
package welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.Text
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.wff.SyncResult
import com.ralvevan.facerrel.sync.wff.WatchfaceSyncViewModel
import welcomestate.WelcomeViewModel

/**
 * The watch app's welcome: what the app does, and its two ways to a face - pick one on the watch
 * (the picker) or browse the store on the phone. A face that arrives from the phone meanwhile is
 * told of.
 */
@Composable
fun WelcomeScreen(
    syncViewModel: WatchfaceSyncViewModel,
    @Suppress("UNUSED_PARAMETER") viewModel: WelcomeViewModel,
    onPickFace: () -> Unit,
    onOpenStore: () -> Unit,
) {
    // Collects the flow currently held in syncState's value. Each new sync result recomposes the
    // screen.
    val synced by syncViewModel.syncState.value.collectAsState()
    // Spaces the children 8 dp apart and centres the group vertically inside 16 dp of side padding
    // and 24 dp of top and bottom padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        Text(text = stringResource(R.string.wear_welcome_title), textAlign = TextAlign.Center)
        // Any result other than SyncResult.Success shows the general welcome message, including a
        // failure or no result yet.
        Text(
            text = stringResource(
                if (synced is SyncResult.Success) R.string.wear_welcome_face_synced else R.string.wear_welcome_message
            ),
            textAlign = TextAlign.Center,
        )
        Chip(
            onClick = onPickFace,
            label = { Text(stringResource(R.string.wear_welcome_pick_face)) },
        )
        // Secondary colours set the store chip apart from the pick-face chip above it.
        Chip(
            onClick = onOpenStore,
            colors = ChipDefaults.secondaryChipColors(),
            label = { Text(stringResource(R.string.wear_welcome_open_store)) },
        )
    }
}
