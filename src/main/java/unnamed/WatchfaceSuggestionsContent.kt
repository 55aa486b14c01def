/*
 * Draws the face suggestions screen from the view model's uiEvents flow. On first composition it
 * asks for randomized faces, and each state the flow emits then picks what is drawn: a loader, an
 * error with a retry, or rows of faces with refresh and continue buttons. Clicks go to the
 * callbacks, not to the view model, and an Idle state ends the screen through onComplete.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.R

/**
 * The face suggestions: rows of suggested faces to pick from, the instruction line, a button for
 * other suggestions and one that keeps the picks once at least three are selected.
 */
@Composable
fun WatchfaceSuggestionsContent(state: WatchfaceSuggestionsViewModel, callbacks: WatchfaceSuggestionsCallbacks) {
    // This effect is keyed on the view model, so the request runs once per view model and not on
    // each recomposition.
    LaunchedEffect(state) { state.getRandomizedWatchfaces() }
    // Loading is shown until the flow emits its first state.
    val result by state.uiEvents.collectAsState(SuggestionsResult.Loading)
    // This effect is keyed on the result, so onComplete fires once each time the state becomes
    // Idle, outside the composition.
    LaunchedEffect(result) {
        if (result is SuggestionsResult.Idle) callbacks.onComplete()
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.watchface_suggestion_title), fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // Idle still shows the loader while onComplete takes the screen away.
        when (val current = result) {
            is SuggestionsResult.Loading, is SuggestionsResult.Idle -> LoadingIndicator()
            is SuggestionsResult.Failure -> ErrorMessage(current.message, onRetry = callbacks.onRefreshClicked)
            is SuggestionsResult.Success -> {
                Text(current.suggestionsInstructions.text, modifier = Modifier.padding(vertical = 8.dp))
                // The list takes the height that is left over, which keeps the buttons below it in
                // view.
                LazyColumn(Modifier.weight(1f)) {
                    // Each partition is one row, and its faces share the row's width equally and
                    // are square, so a row of three gets three equal circles.
                    items(current.suggestions.watchfacePartitions) { row ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 4.dp)) {
                            row.forEach { watchface ->
                                val selected = state.isSelected(watchface)
                                // A selected face gets a ring in the primary colour; every other
                                // face keeps a transparent ring.
                                NetworkImage(
                                    url = watchface.roundPreview.url,
                                    contentDescription = watchface.title,
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(1f)
                                        .clip(CircleShape)
                                        .border(3.dp, if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, CircleShape)
                                        .clickable { callbacks.onWatchfaceClicked(watchface) }
                                        .testTag("suggestion_" + watchface.id),
                                )
                            }
                        }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Show more reuses the refresh callback, the same one the error's retry uses.
                    OutlinedButton(onClick = callbacks.onRefreshClicked, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.watchface_suggestion_show_more))
                    }
                    // Continue stays disabled until the state reports the required minimum of
                    // picks.
                    Button(
                        onClick = callbacks.onConfirmClicked,
                        enabled = current.didReachRequiredMinimum,
                        modifier = Modifier.weight(1f),
                    ) { Text(stringResource(R.string.generic_continue)) }
                }
            }
        }
    }
}
