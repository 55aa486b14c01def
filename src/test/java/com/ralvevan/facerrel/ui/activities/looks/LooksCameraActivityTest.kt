/*
 * Hosts LooksFeedRootFragment in a plain FragmentActivity, follows its "+" menu to "Take a photo"
 * and builds LooksCameraActivity from the recorded intent. A file in the cache is handed straight
 * to the camera's ImageCaptureViewModel callback, so the test needs no camera. It then checks that
 * the camera screen starts AddLooksActivity with that file's URI and finishes. Parse points at a
 * local AppServer and a seeded user is logged in, with PicassoProvider registered for image
 * loading.
 */
package com.ralvevan.facerrel.ui.activities.looks

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ImageCaptureViewModel
import unnamed.LooksFeedRootFragment
import java.io.File

/** The Looks tab's "Take a photo" opens the camera, and its photo goes on to a new Look. */
@RunWith(RobolectricTestRunner::class)
class LooksCameraActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun takeAPhotoOpensTheCameraAndItsPhotoGoesOnToANewLook() {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its Compose content exists before the
        // click on the next line.
        feed.supportFragmentManager.beginTransaction().add(android.R.id.content, LooksFeedRootFragment()).commitNow()
        compose.onNodeWithText("+").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Take a photo")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Take a photo").performClick()
        // The camera intent is only recorded, and the test builds the camera screen from it.
        val cameraIntent = shadowOf(feed).nextStartedActivity

        val camera = Robolectric.buildActivity(LooksCameraActivity::class.java, cameraIntent).setup().get()
        // The shutter is matched by content description, which shows that the camera screen's
        // Compose content has loaded.
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Take a photo")).fetchSemanticsNodes().isNotEmpty() }

        // The camera saves the photo and reports it, as CameraX does once a picture is taken.
        val photo = File(context.cacheDir, "captured_image_1.jpg").apply { writeBytes(File("stubs/server/files/wf0001_preview.png").readBytes()) }
        // ViewModelProvider on the same activity returns the instance that activity already holds,
        // so the callback below reaches the screen's own view model.
        val cameraViewModel = ViewModelProvider(camera)[ImageCaptureViewModel::class.java]
        // Calls the saved-image callback directly with the file's URI, as CameraX does after
        // writing a picture.
        cameraViewModel.imageCaptureCallback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))

        // Idles the main looper inside the wait so that the navigation posted by the callback
        // runs. The wait ends when the camera screen finishes.
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(); camera.isFinishing }
        val addLook = shadowOf(camera).nextStartedActivity
        assertEquals(AddLooksActivity::class.java.name, addLook.component?.className)
        // The new Look receives the captured file's URI string under fileUriExtra.
        assertEquals(Uri.fromFile(photo).toString(), addLook.getStringExtra("fileUriExtra"))
        assertTrue(camera.isFinishing)
    }
}
