/*
 * Checks through Robolectric that the settings screen shows its watch entries, and that changing
 * preferences updates the local setting stores and sends a new watch style to the paired watch. It
 * also checks that tapping the version row ten times opens the debug-mode screen, and that with
 * debug mode on the previews entry opens a screen that closes itself. Each test launches
 * SettingsActivity and gets the SettingsFragment by its container id. Tests that talk to the watch
 * pair the phone and watch sync services through DataLayerHub first, and tearDown resets the hub
 * after every test.
 */
package com.ralvevan.facerrel.ui.activities

import android.os.Looper
import android.view.Gravity
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.settings.Settings
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import datalayer.DataLayerHub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PreferenceValue

/**
 * Robolectric runs the activities, fragments and main looper on the JVM, so the tests must drive
 * the looper themselves to let queued work run.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Resets the hub after every test, so pairings and recorded messages from one test do not show
     * up in the next.
     */
    @After
    fun tearDown() = DataLayerHub.reset()

    /** The watch rows are shown, a placement goes to the watch, a unit is synced by name. */
    @Test
    @Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class, datalayer.ShadowNodeApi::class])
    fun theWatchRowsAreShownAndAChangedPlacementReachesTheWatch() {
        // Pairs the services before the launch, so the preference changes made inside onActivity
        // have a watch to reach.
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
                for (key in listOf("prefWeatherUnits", "prefSmoothSeconds", "statusbar_placement", "peekcard_mode")) {
                    assertNotNull(key, fragment.findPreference<Preference>(key))
                }
                // "Bottom left" is the entry value that the final assertion expects to arrive as
                // the combined Gravity.BOTTOM or Gravity.LEFT flags.
                fragment.findPreference<ListPreference>("okgoogle_placement")!!.value = "Bottom left"
                // List value "0" is expected to be stored as the unit name "METRIC", not as the
                // raw index.
                fragment.findPreference<ListPreference>("prefWeatherUnits")!!.value = "0"
                assertEquals("METRIC", SettingsCache[activity, Settings.WeatherUnit])
                // Unchecking this box must write false into the separate
                // "CanShowNotificationsState" preference, which the next line reads back.
                fragment.findPreference<CheckBoxPreference>("receiveNotifications")!!.isChecked = false
                assertEquals(false, PreferenceValue<Boolean>(activity, "CanShowNotificationsState").get())
            }
        }
        // Waits up to about 250 × 20 ms = 5 s of sleep for the style message. Each pass idles the
        // main looper so queued sync work runs, then rereads the last "/facer/WATCHSTYLE_CHANGE"
        // message that was sent.
        var sent: DataLayerHub.Sent? = null
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = DataLayerHub.sentMessages().lastOrNull { it.path == "/facer/WATCHSTYLE_CHANGE" }
            if (sent != null) return@repeat
            Thread.sleep(20)
        }
        assertNotNull("no watch style reached the watch", sent)
        // The message payload is JSON bytes, and its "okGooglePosition" must hold the gravity
        // flags derived from the list value chosen above.
        assertEquals(Gravity.BOTTOM or Gravity.LEFT, JSONObject(String(sent!!.data)).getInt("okGooglePosition"))
    }

    /**
     * Debug mode is off by default here, so the developer category starts absent.
     */
    @Test
    fun tenTapsOnTheVersionOpenTheDebugModeScreenAndTheDeveloperEntriesStayHidden() {
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
                // Without debug mode the developer category is not shown; the watch entries are.
                assertNull(fragment.findPreference<Preference>("developer"))
                assertNotNull(fragment.findPreference<Preference>("prefShuffleInterval"))

                val version = fragment.findPreference<Preference>("version_pref")!!
                // Nine taps must not start anything: nextStartedActivity takes the next queued
                // intent, and it is still null after nine clicks.
                repeat(9) { version.performClick() }
                assertNull(shadowOf(activity).nextStartedActivity)
                version.performClick()
                // The tenth tap queues the intent for EnableDebugModeActivity.
                assertEquals(EnableDebugModeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun inDebugModeTheWhatsNewPreviewsEntryOpensItsScreenWhichClosesWhilePreviewsAreOff() {
        // commit() writes the flag synchronously before the launch, so the fragment already sees
        // debug mode when it builds its entries.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("isDebugModeEnabled", true).commit()
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
                fragment.findPreference<Preference>("prefWhatsNewPreviews")!!.performClick()
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(WhatsNewPreviewsActivity::class.java.name, opened.component?.className)
                // Builds the previews screen from the intent that was captured. Only onCreate
                // runs, and the test expects the screen to be finishing at that point because
                // previews are not switched on.
                Robolectric.buildActivity(WhatsNewPreviewsActivity::class.java, opened).create().get().let { previews ->
                    assertTrue(previews.isFinishing)
                }
            }
        }
    }
}
