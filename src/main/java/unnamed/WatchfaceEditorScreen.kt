/*
 * Renders the sync history view model's state as a picker: a header with a back button, then a
 * spinner, the error text or the list of faces. The screen only reports choices through its two
 * callbacks and changes no state itself.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * The face pick of a new Look: the faces synced to the watch, newest first. Tapping one hands it
 * to [onWatchfaceSelected]; back (the button or the system's) calls [onBackPressed].
 */
@Composable
fun WatchfaceEditorScreen(
    viewModel: SyncHistoryViewModel,
    onWatchfaceSelected: (Watchface) -> Unit,
    onBackPressed: () -> Unit,
) {
    // No starting value is passed, so the state must be a StateFlow; the screen follows its
    // current value.
    val state by viewModel.state.collectAsState()
    // Always enabled while this screen is composed, so the system back gesture goes to
    // onBackPressed, the same callback as the button.
    BackHandler { onBackPressed() }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackPressed) { Text("Back") }
            Text("Which face are you wearing?")
        }
        when (val current = state) {
            is SyncHistoryState.Loading -> CircularProgressIndicator()
            is SyncHistoryState.Error -> Text(current.message)
            is SyncHistoryState.Content -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keyed by face id so rows keep their identity when the list changes; ids must be
                // unique, since LazyColumn rejects duplicate keys.
                items(current.watchfaces, key = { it.id }) { watchface ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onWatchfaceSelected(watchface) }.padding(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Each row shows a 56 dp round crop of the preview beside the title; the
                        // clickable comes before the padding, so the padded edge is tappable too.
                        NetworkImage(watchface.roundPreview.url, watchface.title, Modifier.size(56.dp).clip(CircleShape), ContentScale.Crop)
                        Text(watchface.title)
                    }
                }
            }
        }
    }
}
