/*
 * Drives the onboarding activity under Robolectric to the AOSP install step, then checks its
 * Compose prompt and its continue button. The activity starts in device-selection mode. The test
 * then sets the activity's view model to a chosen watch, a finished sign-in and a Connecting
 * request, and calls advanceOnboarding so the activity picks the next fragment. Pending fragment
 * transactions are run by hand after each navigation because the assertions read the fragment
 * manager directly.
 */
package unnamed

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingInstallationFragmentTest {
    /**
     * An empty rule sets no content of its own; it finds the Compose nodes that the activity's
     * fragments put on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAospInstallStepShowsItsPromptAndContinueGoesOnToPairing() {
        val intent =
            Intent(ApplicationProvider.getApplicationContext(), OnboardingRootActivity::class.java)
                .putExtra("onboardingModeKey", OnboardingMode.DEVICE_SELECTION.ordinal)
        val activity = Robolectric.buildActivity(OnboardingRootActivity::class.java, intent).setup().get()
        // An AOSP watch chosen by a signed-in user: the step after sign-in is its install prompt.
        val viewModel = activity.getViewModel<OnboardingViewModel>()
        viewModel.targetDevice = DeviceCatalog.aospWatches.first()
        viewModel.hasCompletedLogin = true
        viewModel.navigationRequest = NavigationRequest.Connecting
        activity.advanceOnboarding()
        // Commits the fragment switch now, so the check below sees the new fragment.
        activity.supportFragmentManager.executePendingTransactions()

        assertTrue(activity.supportFragmentManager.fragments.any { it is OnboardingInstallationFragment })
        compose.onNodeWithText(activity.getString(R.string.aosp_onboarding_sheet_title)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.onboarding_installation_prompt_watch_software_instruction))
            .assertExists()
        compose.onNodeWithText(activity.getString(R.string.aosp_onboarding_sheet_button_title)).performClick()
        // Lets the click's work finish, then commits the fragment change it caused before anything
        // is checked.
        compose.waitForIdle()
        activity.supportFragmentManager.executePendingTransactions()

        // After continuing, the request must be back at Idle and the pairing fragment must be
        // shown.
        assertEquals(NavigationRequest.Idle, viewModel.navigationRequest)
        assertTrue(activity.supportFragmentManager.fragments.any { it is PairingFragment })
    }
}
