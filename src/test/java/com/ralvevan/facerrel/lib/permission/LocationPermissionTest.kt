/*
 * Drives the location permission flow under Robolectric. The dialog's OK button leads to the
 * permission requestor activity, which asks the system for fine location and finishes on the
 * answer. The requestor's start is looked for on the application's shadow by polling. The second
 * test checks that resuming after the answer makes no second request.
 */
package com.ralvevan.facerrel.lib.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.dialog.WearLocationPermissionDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Gives up after 300 rounds. Each round advances the main looper's clock by 20 ms and then
     * sleeps 20 ms of real time, so the wait lasts about 6 s of real sleep before throwing an
     * AssertionError that names what it waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun theLocationDialogAsksAndTheGrantReachesTheRequest() {
        val dialog = Robolectric.buildActivity(WearLocationPermissionDialog::class.java).setup().get()
        assertEquals("Location", dialog.findViewById<android.widget.TextView>(R.id.dialog_title).text.toString())
        dialog.findViewById<Button>(R.id.dialog_ok).performClick()
        assertTrue(dialog.isFinishing)

        // The request opens the permission screen, which asks the system.
        var asked: android.content.Intent? = null
        // Reading nextStartedActivity also removes the intent, so it is kept in asked inside the
        // condition.
        waitFor("the permission screen") { shadowOf(app).nextStartedActivity?.also { asked = it } != null }
        assertEquals(PermissionRequestorActivity::class.java.name, asked!!.component?.className)
        // The requestor is built from the captured intent, so it sees the extras the dialog's flow
        // supplied.
        val requestor = Robolectric.buildActivity(PermissionRequestorActivity::class.java, asked).setup().get()
        val request = shadowOf(requestor).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)

        // The user allows it: the screen closes and the app has the permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        requestor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(requestor.isFinishing)
        // Both the cached answer and PermissionManager's live check must report the grant.
        assertEquals(true, PermissionCache.DEFAULT[Permission.ACCESS_FINE_LOCATION])
        assertTrue(PermissionManager().hasPermission(app, Permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun theScreenAsksOnceAndNotAgainWhenItResumesAfterTheAnswer() {
        val intent = android.content.Intent(app, PermissionRequestorActivity::class.java)
                .putExtra("EXTRA_PERMISSION_STRING", Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(PermissionRequestorActivity::class.java, intent).setup()
        val requestor = controller.get()
        val request = shadowOf(requestor).lastRequestedPermission

        // The user denies it; the system dialog closes and the screen resumes.
        requestor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        controller.pause().resume()

        assertTrue(requestor.isFinishing)
        // assertSame shows that no second request replaced the first during the pause and resume.
        assertSame(request, shadowOf(requestor).lastRequestedPermission)
    }
}
