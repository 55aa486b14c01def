/*
 * Draws the posting screen from the AddLooksViewModel state and turns taps into view-model calls
 * or the caller's callbacks. Faces are loaded when the screen enters composition, and tapping one
 * stores it as the selection. The Post button only calls onPublish; the screen then reacts to the
 * outcome through state.published and state.error.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * A new Look before posting: its photo, the face it shows (chosen from a row of faces) and the
 * post button. [onClose] leaves, [onPublish] posts, [onPublished] follows a post that went through,
 * [onSelectWatchface] opens the pick from the faces synced to the watch.
 */
@Composable
fun PublishLooksScreen(
    viewModel: AddLooksViewModel,
    imageUri: Uri,
    fileType: LooksFileType,
    onClose: () -> Unit,
    onPublish: () -> Unit,
    onPublished: () -> Unit,
    onSelectWatchface: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadFaces() }
    // Restarts whenever published changes, and calls onPublished only for a non-null value, so the
    // initial null does nothing.
    LaunchedEffect(state.published) { if (state.published != null) onPublished() }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text("Cancel") }
            Text(if (fileType == LooksFileType.VIDEO) "New video Look" else "New Look", Modifier.weight(1f))
            // Needs a selected face and no post in progress; until a face is tapped, Post stays
            // disabled.
            Button(onClick = onPublish, enabled = state.selectedFace != null && !state.publishing) {
                Text(if (state.publishing) "Posting..." else "Post")
            }
        }
        NetworkImage(imageUri.toString(), "Your photo", Modifier.fillMaxWidth().aspectRatio(1f), ContentScale.Crop)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Which face are you wearing?", Modifier.weight(1f))
            TextButton(onClick = onSelectWatchface) { Text("Pick from your synced faces") }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed by face id, which Compose requires to be unique within the row; the
            // key lets each item's state follow its face when the list changes.
            items(state.faces, key = { it.getId() }) { face ->
                val selected = face.getId() == state.selectedFace?.getId()
                Column(
                    Modifier.clickable { viewModel.select(face) }.padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Selection compares ids, so a face counts as selected even when its object is
                    // not the stored one; the cyan ring is 3 dp wide then and 0 dp otherwise.
                    NetworkImage(
                        face.preview?.url,
                        face.getTitle(),
                        Modifier.size(72.dp).clip(CircleShape).border(if (selected) 3.dp else 0.dp, Color(0xFF00BCD4), CircleShape),
                        ContentScale.Crop,
                    )
                    Text(face.getTitle() ?: "")
                }
            }
        }
        state.error?.let { Text(it, color = Color.Red) }
    }
}
