/*
 * Shows the progress and outcome of a watch face sync from the view model's result flow. While the
 * result is null it shows a spinner and an in-progress text, then a done text or an error message.
 */
package com.ralvevan.facerrel.sync.wff

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralvevan.facerrel.R

/** The watch's sync screen: a spinner while the face syncs, then how it ended. */
@Composable
fun WatchfaceSyncScreen(viewModel: WatchfaceSyncViewModel) {
    // Reading syncState.value on first composition starts the lazy registration of the broadcast
    // receiver and picks up a sync that ended earlier.
    val result by viewModel.syncState.value.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (result == null) {
            CircularProgressIndicator()
            Spacer(Modifier.height(12.dp))
        }
        // The when covers null, Success and Error. An Error that carries no message shows the
        // generic sync_error text.
        Text(
            text = when (val state = result) {
                null -> stringResource(R.string.wff_sync_in_progress)
                is SyncResult.Success -> stringResource(R.string.wff_sync_done)
                is SyncResult.Error -> state.message ?: stringResource(R.string.sync_error)
            },
            textAlign = TextAlign.Center,
        )
    }
}
