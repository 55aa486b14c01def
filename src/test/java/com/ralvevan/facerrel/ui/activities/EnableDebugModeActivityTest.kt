/*
 * Checks the debug-mode screen's passphrase check: sesameOpen followed by today's month, day and
 * year must turn the isDebugModeEnabled preference on and finish the screen. The same phrase built
 * for yesterday must show the error view, leave the preference off and keep the screen open. Both
 * tests go through enterPassphrase, which launches the screen, types the phrase, taps the icon and
 * runs the given checks on the main thread while the scenario is still open.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnableDebugModeActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The checks run inside onActivity, before the scenario closes and the activity is destroyed.
     */
    private fun enterPassphrase(passphrase: String, check: (EnableDebugModeActivity) -> Unit) {
        ActivityScenario.launch<EnableDebugModeActivity>(Intent(context, EnableDebugModeActivity::class.java)).use { scenario ->
            scenario.onActivity { activity ->
                activity.binding.passphraseEdittext.setText(passphrase)
                activity.binding.enableDebugModeIcon.performClick()
                check(activity)
            }
        }
    }

    @Test
    fun todaysPassphraseTurnsDebugModeOnAndClosesTheScreen() {
        val today = LocalDate.now()
        // String templates write the month and day with no leading zeros, so the phrase must match
        // that form.
        enterPassphrase("sesameOpen${today.monthValue}${today.dayOfMonth}${today.year}") { activity ->
            assertTrue(prefs.getBoolean("isDebugModeEnabled", false))
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun yesterdaysPassphraseShowsTheErrorAndLeavesDebugModeOff() {
        val yesterday = LocalDate.now().minusDays(1)
        // A phrase that is only one day old must already be refused.
        enterPassphrase("sesameOpen${yesterday.monthValue}${yesterday.dayOfMonth}${yesterday.year}") { activity ->
            assertFalse(prefs.getBoolean("isDebugModeEnabled", false))
            assertFalse(activity.isFinishing)
            // The error view becoming visible is the only feedback checked for a wrong phrase.
            assertEquals(View.VISIBLE, activity.binding.errorView.visibility)
        }
    }
}
