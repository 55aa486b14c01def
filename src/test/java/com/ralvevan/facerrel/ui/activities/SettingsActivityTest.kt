package com.ralvevan.facerrel.ui.activities

import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun tenTapsOnTheVersionOpenTheDebugModeScreenAndTheDeveloperEntriesStayHidden() {
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
                // Without debug mode the developer category is not shown; the watch entries are.
                assertNull(fragment.findPreference<Preference>("developer"))
                assertNotNull(fragment.findPreference<Preference>("prefShuffleInterval"))

                val version = fragment.findPreference<Preference>("version_pref")!!
                repeat(9) { version.performClick() }
                assertNull(shadowOf(activity).nextStartedActivity)
                version.performClick()
                assertEquals(EnableDebugModeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun inDebugModeTheWhatsNewPreviewsEntryOpensItsScreenWhichClosesWhilePreviewsAreOff() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("isDebugModeEnabled", true).commit()
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
                fragment.findPreference<Preference>("prefWhatsNewPreviews")!!.performClick()
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(WhatsNewPreviewsActivity::class.java.name, opened.component?.className)
                Robolectric.buildActivity(WhatsNewPreviewsActivity::class.java, opened).create().get().let { previews ->
                    assertTrue(previews.isFinishing)
                }
            }
        }
    }
}
