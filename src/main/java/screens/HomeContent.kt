/*
 * Draws the home column from the view model's state flow and recomposes as the flow emits. The
 * Premium chip leaves the purchase to the activity, and the settings chip opens the settings
 * activity over the home one.
 */
package screens

import android.content.Intent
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
import androidx.wear.compose.material.Text
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.HomeActivity
import com.ralvevan.facerrel.ui.activity.SettingsActivity
import home.HomeViewModel

/**
 * The watch app's home screen: the face that the watch shows, the way to Premium and the settings.
 */
@Composable
fun HomeContent(viewModel: HomeViewModel, activity: HomeActivity) {
    // Reading state through collectAsState makes the face line below update whenever the selected
    // face changes.
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        Text(text = stringResource(R.string.wear_home_title), textAlign = TextAlign.Center)
        // A null selectedWatchfaceTitle shows the no-face text; otherwise the title is passed as
        // the format argument of the selected-face string.
        Text(
            text = state.selectedWatchfaceTitle?.let { stringResource(R.string.wear_home_selected_face, it) }
                ?: stringResource(R.string.wear_home_no_face),
            textAlign = TextAlign.Center,
        )
        // The chip only calls the activity; how the purchase runs is up to startPremiumPurchase.
        Chip(
            onClick = { activity.startPremiumPurchase() },
            label = { Text(stringResource(R.string.wear_home_go_premium)) },
        )
        Chip(
            onClick = { activity.startActivity(Intent(activity, SettingsActivity::class.java)) },
            label = { Text(stringResource(R.string.settings_title)) },
        )
    }
}
