package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.camerakit.CameraKitView
import com.ralvevan.facerrel.R

import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.PhotoCaptureTask
import unnamed.PreviewStarter
import unnamed.PreviewStopper
import unnamed.CaptureCallback

class CameraActivity : AppCompatActivity() {
    lateinit var statusText: TextView
    lateinit var cameraView: CameraKitView
    lateinit var captureButton: View
    lateinit var switchButton: View

    var launchSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        statusText = findViewById(R.id.status_text)
        cameraView = findViewById(R.id.camera)
        captureButton = findViewById(R.id.capture_btn)
        switchButton = findViewById(R.id.switch_btn)

        // Null when the launching intent carries no such extra.
        launchSource = intent.getStringExtra(CameraHandlingNavigationViewActivity.CAMERA_INTENT_EXTRA)

        cameraView.setErrorListener(ErrorListener())

        captureButton.setOnClickListener {
            // Dims the button to 20% opacity as tap feedback.
            captureButton.alpha = 0.2f

            statusText.text = "Nice!"

            // Capture a photo on the preview's coroutine context
            val view = cameraView
            val imageCallback: Any = object {}
            val preview = view.t
            val captureCallback = CaptureCallback(view, imageCallback)
            val task = PhotoCaptureTask(preview, captureCallback, null)
            CoroutineLauncher.launch(CoroutineDispatchers.INSTANCE, preview.x, null, task, 2)
        }

        switchButton.setOnClickListener {
            val view = cameraView
            // Toggles between facing 0 and 1; any value other than 0 is set to 0.
            if (view.facing == 0) {
                view.facing = 1
                return@setOnClickListener
            }
            view.facing = 0
        }
    }

    override fun onPause() {
        val view = cameraView
        // Skipped in the layout editor, where no camera exists; the stop is launched before
        // super.onPause.
        if (!view.isInEditMode) {
            // Stop the camera preview
            val preview = view.t
            CoroutineLauncher.launch(CoroutineDispatchers.INSTANCE, preview.x, null, PreviewStopper(preview, null), 2)
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 99107 are acted on; others go to super alone.
        if (requestCode == 99107) {
            for (i in permissions.indices) {
                val grantResult = grantResults[i]
            }
            // Repeats the call made in onStart once the permission result arrives.
            cameraView.c()
        }
    }

    override fun onResume() {
        super.onResume()
        val view = cameraView
        // Layout-editor rendering gets no preview start.
        if (view.isInEditMode) {
            return
        }
        // Start the camera preview
        val preview = view.t
        val task = PreviewStarter(preview, null)
        CoroutineLauncher.launch(CoroutineDispatchers.INSTANCE, preview.x, null, task, 2)
    }

    override fun onStart() {
        super.onStart()
        cameraView.c()
    }

    override fun onStop() {
        // Paired with the c() call in onStart, and made before super.onStop.
        cameraView.d()
        super.onStop()
    }
}
