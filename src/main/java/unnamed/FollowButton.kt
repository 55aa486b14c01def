package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** What a follow button offers: to follow, to unfollow, or nothing while a change is on its way. */
enum class FollowButtonState { FOLLOW, UNFOLLOW, LOADING }

/**
 * A user's follow button: filled to follow, outlined to unfollow, a spinner while loading (a tap
 * then still reaches [onClick], which ignores it).
 */
@Composable
fun FollowButton(text: String, state: FollowButtonState, modifier: Modifier = Modifier, onClick: () -> Unit) {
    when (state) {
        FollowButtonState.FOLLOW -> Button(onClick = onClick, modifier = modifier) { Text(text) }
        FollowButtonState.UNFOLLOW -> OutlinedButton(onClick = onClick, modifier = modifier) { Text(text) }
        FollowButtonState.LOADING -> OutlinedButton(onClick = onClick, modifier = modifier) {
            CircularProgressIndicator(Modifier.size(16.dp).padding(end = 4.dp))
            Text(text)
        }
    }
}
