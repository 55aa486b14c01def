/*
 * Renders the Look detail screen from the view model's state. It shows a spinner while loading, a
 * message for a deleted or failed Look, and otherwise a scrolling column of author, photo,
 * actions, comments and a comment box. Liking and posting go to the view model only when the
 * loaded state says a user is signed in; otherwise the host's registration callback runs instead.
 * Share, delete, set-as-wrist-selfie and opening a profile go to the host's actions, so their
 * effects reach this screen only through whatever the host then does with the view model.
 */
package unnamed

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A Look: its photo, its author (opens their profile), the face it shows, its likes and comments,
 * and, for its author, share, delete and set-as-wrist-selfie.
 */
@Composable
fun LooksDetailScreen(
    viewModel: LooksDetailViewModel,
    lookId: String,
    callbacks: LooksDetailCallbacks,
    actions: LooksDetailActions,
) {
    // Recomposes on every state the view model emits. The screen starts no load itself, so it
    // shows the spinner until a load is triggered through the view model's event handler.
    val state by viewModel.state.collectAsState()
    when (val current = state) {
        LooksDetailState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        LooksDetailState.Deleted -> ErrorMessage("This Look was deleted.")
        is LooksDetailState.Error -> ErrorMessage(current.message)
        is LooksDetailState.Loaded -> LookDetail(current, lookId, viewModel, callbacks, actions)
    }
}

@Composable
private fun LookDetail(
    state: LooksDetailState.Loaded,
    lookId: String,
    viewModel: LooksDetailViewModel,
    callbacks: LooksDetailCallbacks,
    actions: LooksDetailActions,
) {
    val look = state.look
    // Keyed on lookId, so the typed comment survives recomposition but starts empty again when the
    // screen shows a different Look.
    var draft by remember(lookId) { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            val author = look.author
            Row(
                Modifier.fillMaxWidth().clickable(enabled = author != null) { author?.let { actions.openUserProfile(it.objectId) } }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NetworkImage(author?.let { UserProfile.fileUrlOf(it) }, null, Modifier.size(40.dp).clip(CircleShape), ContentScale.Crop)
                Text(author?.let { UserProfile.displayNameOf(it) } ?: "", Modifier.padding(start = 12.dp), fontWeight = FontWeight.Bold)
            }
        }
        item {
            NetworkImage(look.imageUrl, "Look", Modifier.fillMaxWidth().aspectRatio(1f), ContentScale.Crop)
        }
        item {
            look.watchface?.getString("title")?.let { Text(it, Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) }
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Signed-out users get the registration prompt instead of a like. The label reads
                // "Liked · 3" when isLiked is true and likeCount is 3.
                TextButton(onClick = { if (state.isSignedIn) viewModel.toggleLike() else callbacks.showRegistration() }) {
                    Text((if (look.isLiked) "Liked" else "Like") + " · " + look.likeCount)
                }
                Text("${look.commentCount} comments")
                TextButton(onClick = { actions.share(look) }) { Text("Share") }
                // isOwnLook is true only for a signed-in user who matches the Look's author, so
                // signed-out users never see these two actions.
                if (state.isOwnLook) {
                    TextButton(onClick = { actions.setWristSelfie(lookId) }) { Text("Set as wrist selfie") }
                    TextButton(onClick = { actions.delete(lookId) }) { Text("Delete") }
                }
            }
            // This is the result or error text of the view model's last action. It stays until a
            // later state replaces it.
            state.message?.let { Text(it, Modifier.padding(horizontal = 16.dp)) }
        }
        // Compose requires these keys to be unique, so two comments with the same objectId in the
        // list would fail.
        items(state.comments, key = { it.objectId }) { comment ->
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                // A comment without an author or text shows an empty string rather than being
                // skipped.
                Text(comment.getParseUser("author")?.let { UserProfile.displayNameOf(it) } ?: "", fontWeight = FontWeight.Bold)
                Text(comment.getString("text") ?: "")
            }
        }
        item {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(value = draft, onValueChange = { draft = it }, modifier = Modifier.weight(1f), placeholder = { Text("Add a comment") })
                Button(
                    onClick = {
                        if (state.isSignedIn) {
                            // The draft is cleared as soon as it is handed over, without waiting
                            // for the post. The view model ignores blank text and trims the rest.
                            viewModel.postComment(draft)
                            draft = ""
                        } else {
                            callbacks.showRegistration()
                        }
                    },
                    modifier = Modifier.padding(start = 8.dp),
                ) { Text("Post") }
            }
        }
    }
}
