package com.ralvevan.facerrel.ui.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The camera screen hands its photo back to the caller as a picked image; with no camera it says so. */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun thePhotoGoesBackToTheCallerAndNoCameraIsReported() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(context, CameraActivity::class.java)
            .putExtra(CameraHandlingNavigationViewActivity.CAMERA_INTENT_EXTRA, "comment")
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()

        // Robolectric has no camera: the capture reports it and the screen stays.
        camera.findViewById<android.view.View>(R.id.capture_btn)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // CameraX's error text replaces the "Nice!" of the tap.
        assertTrue(camera.findViewById<TextView>(R.id.status_text)!!.text.startsWith("Not bound to a valid Camera"))
        assertEquals(1f, camera.captureButton.alpha)
        assertFalse(camera.isFinishing)

        // The photo, as CameraX reports it once saved, goes back as the result's data.
        val photo = File(context.cacheDir, "camera_1.jpg").apply { writeBytes(File("stubs/server/files/wf0001_preview.png").readBytes()) }
        camera.imageCallback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(Uri.fromFile(photo), shadowOf(camera).resultIntent.data)
        assertEquals("comment", shadowOf(camera).resultIntent.getStringExtra(CameraHandlingNavigationViewActivity.CAMERA_INTENT_EXTRA))
    }

    @Test
    fun deniedCameraPermissionClosesTheScreen() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent(context, CameraActivity::class.java)).setup().get()
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).lastRequestedPermission.requestedPermissions.single())

        camera.onRequestPermissionsResult(99107, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        assertTrue(camera.isFinishing)
    }
}
