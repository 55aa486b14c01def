/*
 * Renders the view model's faces flow as a scaling list: a header, one chip per face and a refresh
 * chip last. Every tap is passed on to the activity, and the list recomposes whenever the faces
 * flow emits a new list.
 */
package screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.ListHeader
import androidx.wear.compose.material.ScalingLazyColumn
import androidx.wear.compose.material.Text
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.TopFacesActivity
import topfaces.TopFacesViewModel

/**
 * The week's top faces on the watch: a tap on a face syncs it to the watch; the last row loads
 * the charts again.
 */
@Composable
fun TopFacesScreen(viewModel: TopFacesViewModel, activity: TopFacesActivity, context: Context) {
    val faces by viewModel.faces.collectAsState()
    ScalingLazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            // Texts here come from context.getString rather than stringResource, so they use the
            // passed context's resources.
            ListHeader { Text(context.getString(R.string.top_faces_title), textAlign = TextAlign.Center) }
        }
        // One chip per face in list order; an empty list leaves just the header and the refresh
        // chip.
        items(faces.size) { index ->
            val face = faces[index]
            // Premium faces get a second line with the premium label; other faces pass null, so
            // their chip has a single line.
            Chip(
                modifier = Modifier.fillMaxWidth(),
                onClick = { activity.selectWatchface(face) },
                label = { Text(face.title, maxLines = 1) },
                secondaryLabel = if (face.isPremium) ({ Text(context.getString(R.string.top_faces_premium)) }) else null,
                colors = ChipDefaults.secondaryChipColors(),
            )
        }
        item {
            Chip(
                onClick = { activity.refreshWatchfaces() },
                label = { Text(context.getString(R.string.top_faces_refresh)) },
            )
        }
    }
}
