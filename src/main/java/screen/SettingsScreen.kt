/*
 * Draws the settings column from the view model's chimeEnabled state. The toggle never changes
 * that state itself; it asks the view model, which decides when the new value shows. Permission
 * requests go through the activity.
 */
package screen

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.AboutActivity
import com.ralvevan.facerrel.ui.activity.SettingsActivity
import viewmodel.SettingsViewModel

/**
 * The watch app's settings: the hourly chime switch and the way to the about screen. Turning the
 * chime on without the exact alarm permission asks for it first; the screen enables the chime
 * when it is back in front with the permission.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, activity: SettingsActivity) {
    // collectAsState recomposes the screen each time chimeEnabled emits, so the chip and its
    // Switch follow the stored value rather than the tap.
    val chimeEnabled by viewModel.chimeEnabled.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.settings_title))
        // checked is the value the tap asks for, the opposite of the current chimeEnabled.
        ToggleChip(
            modifier = Modifier.fillMaxWidth(),
            checked = chimeEnabled,
            onCheckedChange = { checked ->
                when {
                    // Turning the chime off needs no permission, so it is applied at once.
                    !checked -> viewModel.setChimeEnabled(false)
                    viewModel.hasRequiredPermission() -> viewModel.setChimeEnabled(true)
                    else -> {
                        // The flag is set before the request so that the enable can be completed
                        // once the permission is there; the chip stays off meanwhile because
                        // chimeEnabled is unchanged.
                        viewModel.pendingChimeEnable = true
                        activity.requestExactAlarmPermission()
                    }
                }
            },
            label = { Text(stringResource(R.string.wear_settings_chime)) },
            toggleControl = { Switch(checked = chimeEnabled) },
        )
        // Opens the about screen on top of the settings activity.
        Chip(
            modifier = Modifier.fillMaxWidth(),
            onClick = { activity.startActivity(Intent(activity, AboutActivity::class.java)) },
            label = { Text(stringResource(R.string.wear_settings_about)) },
        )
    }
}
