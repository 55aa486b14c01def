/*
 * Follows the hourly chime setting from the home screen's Settings chip into SettingsActivity.
 * Exact alarms start out not allowed. Turning the chime on then starts the system's exact alarm
 * request and leaves isChimeEnabled false in the user_app_state preferences. Once the permission
 * is allowed and the screen comes back to the front, the flag is true and an alarm is scheduled.
 * The About entry then opens AboutActivity.
 */
package com.ralvevan.facerrel.ui.activity

import android.app.AlarmManager
import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import flags.UserAppStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class SettingsActivityWearTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theHourlyChimeAsksForExactAlarmsFirstAndIsSetOnceGranted() {
        // Set before any screen starts, so the first tap on Hourly chime finds exact alarms not
        // allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // The home screen's Settings chip opens the watch settings.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The launch flag is set before HomeActivity is built. The test then expects the home
        // screen with its Settings chip, rather than the welcome screen.
        UserAppStateStore(context).setFlag("didPreviouslyLaunchWearApp", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText("Settings").performClick()
        val opened = shadowOf(home.get()).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, opened.component?.className)
        // Home is fully torn down before the settings screen is built from the intent it started.
        home.pause().stop().destroy()

        val controller = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup()
        val activity = controller.get()
        // Reads isChimeEnabled from user_app_state on each call and returns false when the key is
        // unset.
        val chime = { activity.getSharedPreferences("user_app_state", Context.MODE_PRIVATE).getBoolean("isChimeEnabled", false) }
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))

        compose.onNodeWithText("Hourly chime").performClick()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).nextStartedActivity.action)
        assertFalse(chime())

        // The permission is granted on the system screen; back in front, the chime is on and set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // After the permission changes, the screen is brought back to the front with pause and
        // resume. Only after that do the flag and the alarm check pass.
        controller.pause().resume()
        assertTrue(chime())
        assertNotNull(alarms.nextScheduledAlarm)

        compose.onNodeWithText("About").performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
