/*
 * Shows the settings screen and, on every resume, brings the chime setting in line with the
 * permission the view model checks. A pending enable is completed once that permission is held, an
 * enabled chime is turned off when it is missing, and otherwise the view model simply refreshes.
 */
package com.ralvevan.facerrel.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.Preferences
import screen.SettingsScreen
import viewmodel.SettingsViewModel

class SettingsActivity : StandaloneComposeActivity() {
    private val viewModel: SettingsViewModel by viewModel()

    @Composable
    override fun Content() {
        SettingsScreen(viewModel, this)
    }

    override fun onResume() {
        super.onResume()
        // Branch order matters: a pending enable with permission now granted wins, so returning
        // from the system permission screen finishes turning chimes on.
        when {
            viewModel.pendingChimeEnable && viewModel.hasRequiredPermission() -> viewModel.setChimeEnabled(true)
            Preferences.getBoolean(viewModel.settingsRepository.preferenceStore.current(), "isChimeEnabled") && !viewModel.hasRequiredPermission() -> viewModel.setChimeEnabled(false)
            else -> viewModel.refresh()
        }
    }

    /**
     * Opens the system screen for granting the exact alarm permission
     * on Android 12 and above.
     */
    @SuppressLint("WearRecents")
    fun requestExactAlarmPermission() {
        // Below Android 12 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
