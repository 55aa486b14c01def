/*
 * Walks the four tutorial steps: welcome, add, power saving and finish. Each step is built from
 * the intent that the previous step's OK starts, since Robolectric records started activities
 * rather than running them. OK on the power-saving step turns power saving on through
 * DecomposableChecker and finishes that step. OK on the last step opens FacerPickerActivity at
 * DAILY_MIX and sets has_shown_explore_onboarding.
 */
package com.ralvevan.facerrel.ui.dialog

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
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
import powersaving.DecomposableChecker

@RunWith(RobolectricTestRunner::class)
class DailyStyleTutorialTest {

    /** Taps the step's OK and returns the step it opens. */
    private fun next(step: Activity, expected: Class<*>): Intent {
        // nextStartedActivity takes the oldest recorded start, so later calls only see newer ones.
        // If the tap started nothing, reading its component fails.
        step.findViewById<Button>(R.id.dialog_ok).performClick()
        val started = shadowOf(step).nextStartedActivity
        assertEquals(expected.name, started.component?.className)
        return started
    }

    @Test
    fun theTutorialWalksThroughItsStepsToTheDailyMix() {
        val welcome = Robolectric.buildActivity(DailyStyleTutorialWelcomeDialog::class.java).setup().get()
        assertEquals("Welcome", welcome.findViewById<TextView>(R.id.dialog_title).text.toString())
        val add = Robolectric.buildActivity(DailyStyleTutorialAddDialog::class.java,
            next(welcome, DailyStyleTutorialAddDialog::class.java)).setup().get()
        val powerSaving = Robolectric.buildActivity(DailyStyleTutorialPowerSavingDialog::class.java,
            next(add, DailyStyleTutorialPowerSavingDialog::class.java)).setup().get()
        assertEquals("Power saving", powerSaving.findViewById<TextView>(R.id.dialog_title).text.toString())

        // "Yes" turns power saving on and goes to the last step.
        val finish = Robolectric.buildActivity(DailyStyleTutorialFinishDialog::class.java,
            next(powerSaving, DailyStyleTutorialFinishDialog::class.java)).setup().get()
        assertTrue(DecomposableChecker.isEnabled(powerSaving))
        assertTrue(powerSaving.isFinishing)

        // The last step opens the picker at the Daily Mix, and the tutorial counts as shown.
        val picker = next(finish, FacerPickerActivity::class.java)
        // The default item travels as a Serializable enum value under "DEFAULT_ITEM_EXTRA".
        assertEquals(FacerPickerTargetView.PickerItem.DAILY_MIX, picker.getSerializableExtra("DEFAULT_ITEM_EXTRA"))
        // The same preference key is set by OnboardingDialog in WearPromptsTest, so either path
        // marks the explore onboarding as shown.
        assertEquals(true, BooleanPreferenceState(finish, "has_shown_explore_onboarding").get())
    }
}
