/*
 * Hosts the Looks camera as a standalone Compose screen whose content is LooksCameraScreen, given
 * two Koin-provided view models and this activity as its callbacks.
 */
package com.ralvevan.facerrel.ui.activities.looks

import com.ralvevan.facerrel.ui.activities.StandaloneComposeActivity
import androidx.compose.runtime.Composable
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ImageCaptureViewModel
import unnamed.LooksCameraScreen
import unnamed.CameraSettingsViewModel

/**
 * An Activity class for the Looks camera.
 */
class LooksCameraActivity : StandaloneComposeActivity() {

    /**
     * No toolbar setup is done.
     */
    override fun onToolbarReady(): Unit = Unit

    private val cameraViewModel: ImageCaptureViewModel by viewModel()
    /**
     * The CameraSettingsViewModel instance goes to the screen's fileProcessingViewModel parameter.
     */
    private val captureViewModel: CameraSettingsViewModel by viewModel()

    @Composable
    override fun renderContent(): Unit = LooksCameraScreen(
        viewModel = cameraViewModel,
        fileProcessingViewModel = captureViewModel,
        callbacks = this
    )
}
