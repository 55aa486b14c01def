/*
 * Walks OnboardingRootActivity from a prepared OnboardingViewModel into
 * NotificationPermissionFragment, taps the allow button, and answers the permission request. The
 * view model's navigationRequest follows the flow: Idle before advancing, and Scanning while the
 * request is pending. It must change once the grant arrives, when isOnboardingShown is stored and
 * the activity finishes.
 */
package unnamed

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notification step: with notifications off the prompt asks for POST_NOTIFICATIONS; once allowed, onboarding ends. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePromptAsksForNotificationsAndAGrantGoesOn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Off at the start; it is turned on again below, before the grant is delivered.
        notifications.setNotificationsEnabled(false)
        // The mode is passed by ordinal, so it depends on the declaration order of OnboardingMode.
        val intent =
            Intent(context, OnboardingRootActivity::class.java)
                .putExtra("onboardingModeKey", OnboardingMode.DEVICE_SELECTION.ordinal)
        val activity = Robolectric.buildActivity(OnboardingRootActivity::class.java, intent).setup().get()
        // A signed-in user whose watch is paired: the next step is the notification prompt.
        val viewModel = activity.getViewModel<OnboardingViewModel>()
        // These fields are set after setup and before advanceOnboarding, so the next step is
        // chosen from them.
        viewModel.targetDevice = DeviceCatalog.aospWatches.first()
        viewModel.hasCompletedLogin = true
        viewModel.navigationRequest = NavigationRequest.Idle
        activity.advanceOnboarding()
        // Runs the transaction the advance queued, so the fragment is present for the check below.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is NotificationPermissionFragment })

        compose.onNodeWithText(activity.getString(R.string.onboarding_notification_prompt_allow_notifications)).performClick()
        // Waits for Compose to settle so the click's permission request has been made.
        compose.waitForIdle()
        // lastRequestedPermission holds the activity's last request, with its code and
        // permissions.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        assertEquals(NavigationRequest.Scanning, viewModel.navigationRequest)

        // The user allows notifications.
        notifications.setNotificationsEnabled(true)
        // The result is delivered by hand with the request's own code and permissions, as the
        // system would return it.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED),
        )
        compose.waitForIdle()
        assertNotEquals(NavigationRequest.Scanning, viewModel.navigationRequest)
        // With the premium upsell off the flow ends: onboarding is marked done and the screen closes.
        assertTrue(GlobalContext.get().get<UserAppStateRepository>().getUserAppState().getBoolean("isOnboardingShown", false))
        assertTrue(activity.isFinishing)
    }
}
