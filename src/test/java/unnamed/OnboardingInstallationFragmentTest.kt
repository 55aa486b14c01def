package unnamed

import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingInstallationFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAospInstallStepShowsItsPromptAndContinueLeavesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As OnboardingRootActivity does: the chosen watch is on the shared view model, the step
        // gets its platform's ordinal under "wearablePlatformKey" and stands on the back stack.
        activity.getViewModel<OnboardingViewModel>().targetDevice = DeviceCatalog.aospWatches.first()
        val fragment =
            OnboardingInstallationFragment().apply {
                arguments = Bundle().apply { putInt("wearablePlatformKey", DevicePlatform.AOSP.ordinal) }
            }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()

        compose.onNodeWithText(activity.getString(R.string.aosp_onboarding_sheet_title)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.onboarding_installation_prompt_watch_software_instruction))
            .assertExists()
        compose.onNodeWithText(activity.getString(R.string.aosp_onboarding_sheet_button_title)).performClick()
        compose.waitForIdle()
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
