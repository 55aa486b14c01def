/*
 * ManualSwitchPromptDialog keeps the boolean preference "ManualSwitchPromptDialogisOpen" true
 * while it lives. Its cancel button, not the OK labelled "Got it", starts the open-on-phone
 * ConfirmationActivity and finishes the prompt; the flag reads false only after destroy.
 * OnboardingDialog's OK opens FacerPickerActivity at DAILY_MIX, records
 * has_shown_explore_onboarding and finishes.
 */
package com.ralvevan.facerrel.ui.dialog

import android.widget.Button
import android.widget.TextView
import androidx.wear.activity.ConfirmationActivity
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WearPromptsTest {

    @Test
    fun theManualSwitchPromptShowsHowOnThePhone() {
        val controller = Robolectric.buildActivity(ManualSwitchPromptDialog::class.java).setup()
        val prompt = controller.get()
        val isOpen = BooleanPreferenceState(prompt, "ManualSwitchPromptDialogisOpen")
        assertEquals(true, isOpen.get())
        assertEquals("Set the face", prompt.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Got it", prompt.findViewById<Button>(R.id.dialog_ok).text.toString())

        // It is the cancel button that sends the user to the phone with a confirmation.
        prompt.findViewById<Button>(R.id.dialog_cancel).performClick()
        val confirmation = shadowOf(prompt).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, confirmation.component?.className)
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
            confirmation.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1))
        assertTrue(prompt.isFinishing)
        // Finishing does not run onDestroy under Robolectric, so the open flag only clears after
        // this destroy.
        controller.destroy()
        assertEquals(false, isOpen.get())
    }

    @Test
    fun theOnboardingExploresTheDailyMixOnTheWatch() {
        val onboarding = Robolectric.buildActivity(OnboardingDialog::class.java).setup().get()
        assertEquals("Explore faces", onboarding.findViewById<TextView>(R.id.dialog_title).text.toString())

        onboarding.findViewById<Button>(R.id.dialog_ok).performClick()
        val picker = shadowOf(onboarding).nextStartedActivity
        assertEquals(FacerPickerActivity::class.java.name, picker.component?.className)
        assertEquals(FacerPickerTargetView.PickerItem.DAILY_MIX, picker.getSerializableExtra("DEFAULT_ITEM_EXTRA"))
        assertEquals(true, BooleanPreferenceState(onboarding, "has_shown_explore_onboarding").get())
        assertTrue(onboarding.isFinishing)
    }
}
