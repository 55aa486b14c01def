/*
 * Checks EnableDebugModeWearActivity's Compose passphrase field. The bare word is rejected with a
 * toast and the screen stays open. The word followed by today's month, day and year turns the
 * debug preference on and closes the screen.
 */
package com.ralvevan.facerrel.ui.activity

import android.preference.PreferenceManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class EnableDebugModeWearActivityTest {

    /**
     * An empty Compose rule, because Robolectric builds the activity itself and the rule only
     * finds and drives its nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun onlyTheDaysPassphraseTurnsOnDebugMode() {
        val activity = Robolectric.buildActivity(EnableDebugModeWearActivity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        compose.onNode(hasSetTextAction()).performTextInput("sesameOpen")
        compose.onNodeWithText("Continue").performClick()
        assertFalse(prefs.getBoolean("isDebugModeEnabled", false))
        assertTrue(ShadowToast.showedToast("Wrong passphrase"))
        assertFalse(activity.isFinishing)

        val date = LocalDate.now()
        compose.onNode(hasSetTextAction()).performTextClearance()
        // Month, day and year are appended as plain integers, so single-digit months and days get
        // no leading zero.
        compose.onNode(hasSetTextAction()).performTextInput("sesameOpen" + date.monthValue + date.dayOfMonth + date.year)
        compose.onNodeWithText("Continue").performClick()
        assertTrue(prefs.getBoolean("isDebugModeEnabled", false))
        assertTrue(activity.isFinishing)
    }
}
