package com.ralvevan.facerrel.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.ralvevan.facerrel.R

import java.io.File

/**
 * A camera screen: a preview with a capture button and a front/back toggle. The photo is saved in
 * the cache and handed back to the caller as a picked image (the result's data is its file URI),
 * with the caller's [CameraHandlingNavigationViewActivity.CAMERA_INTENT_EXTRA]. The camera is
 * CameraX's (the preview follows this screen's lifecycle).
 */
class CameraActivity : AppCompatActivity() {
    lateinit var statusText: TextView
    lateinit var cameraView: PreviewView
    lateinit var captureButton: View
    lateinit var switchButton: View
    lateinit var cameraController: LifecycleCameraController

    var launchSource: String? = null

    /** Receives the saved photo, or the camera's error. */
    val imageCallback = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            setResult(RESULT_OK, Intent().setData(outputFileResults.savedUri)
                .putExtra(CameraHandlingNavigationViewActivity.CAMERA_INTENT_EXTRA, launchSource))
            finish()
        }

        override fun onError(exception: ImageCaptureException) {
            captureButton.alpha = 1f
            statusText.text = exception.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        statusText = findViewById(R.id.status_text)
        cameraView = findViewById(R.id.camera)
        captureButton = findViewById(R.id.capture_btn)
        switchButton = findViewById(R.id.switch_btn)

        // Null when the launching intent carries no such extra.
        launchSource = intent.getStringExtra(CameraHandlingNavigationViewActivity.CAMERA_INTENT_EXTRA)

        cameraController = LifecycleCameraController(this)
        cameraView.controller = cameraController

        captureButton.setOnClickListener {
            // Dims the button to 20% opacity as tap feedback.
            captureButton.alpha = 0.2f

            statusText.text = "Nice!"

            // Capture a photo into the cache
            val photo = File(cacheDir, "camera_" + System.currentTimeMillis() + ".jpg")
            cameraController.takePicture(ImageCapture.OutputFileOptions.Builder(photo).build(),
                ContextCompat.getMainExecutor(this), imageCallback)
        }

        switchButton.setOnClickListener {
            // Toggles between the back and the front camera.
            if (cameraController.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                cameraController.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                return@setOnClickListener
            }
            cameraController.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 99107 are acted on; others go to super alone.
        if (requestCode == 99107) {
            // Repeats the call made in onStart once the permission is granted; a denial closes the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startCamera()
    }

    override fun onStop() {
        // Paired with the start in onStart, and made before super.onStop.
        cameraController.unbind()
        super.onStop()
    }

    /** Binds the camera to this screen, or asks for the camera permission first. */
    private fun startCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraController.bindToLifecycle(this)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 99107)
        }
    }
}
