/*
 * Walks the legacy onboarding screen under Robolectric through four routes: the welcome page's
 * start button, opening straight on the watch list, confirming a detected watch, and picking a
 * watch from the list. A completed first onboarding starts MainActivity and stores
 * onboarding_version 2, which assertOnboardingDone checks. A watch change instead finishes the
 * activity with nothing started. The picked watch is read back from App.getInstance().watchDevice
 * and compared with the DeviceCatalog entry at the clicked position.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeviceCatalog
import unnamed.PingTask
import unnamed.PreferenceValue

/** The legacy onboarding: the user confirms the detected watch, or picks one from the list, and goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
// The watch ping goes out through SendMessageTask: the Data Layer stand-in answers its connect, so the
// task ends instead of holding the AsyncTask queue that later tests share.
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class])
class OnboardingActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Idles first so that posted work runs, then checks the next started activity and the stored
     * onboarding version.
     */
    private fun assertOnboardingDone(activity: OnboardingActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(2, App.preferences.getInt("onboarding_version", 0))
    }

    @Test
    fun aFirstStartOpensOnTheWelcomePageWhoseStartButtonShowsTheWatchStep() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pages = activity.findViewById<View>(R.id.onboarding_pages)
        // A start with no extras shows the welcome pages.
        assertEquals(View.VISIBLE, pages.visibility)

        pages.findViewById<View>(R.id.initial_start_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the start button, the pages are hidden and the skip button is on screen.
        assertEquals(View.GONE, pages.visibility)
        assertEquals(true, activity.findViewById<View>(R.id.onboarding_skip_button).isShown)
    }

    @Test
    fun changingTheWatchGoesStraightToTheListAndAPickClosesOnboarding() {
        // With this extra the activity opens with the welcome pages already hidden and the watch
        // list shown.
        val intent = Intent(context, OnboardingActivity::class.java).putExtra("extraWatchSelection", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.onboarding_pages).visibility)
        val list = activity.watchListFragment.listView
        assertEquals(true, list.isShown)

        val device = DeviceCatalog.allDevices[2]
        // Position 2 in the list corresponds to DeviceCatalog.allDevices[2], the device expected
        // to be stored.
        list.performItemClick(list.adapter.getView(2, null, list), 2, 2L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(device.id, App.getInstance().watchDevice)
        assertEquals(true, activity.isFinishing)
        // A watch change finishes without starting MainActivity, unlike a completed onboarding.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theDetectedWatchIsConfirmed() {
        // Stores the detected model name that the confirm step later shows as its label.
        PreferenceValue<String>(context, "detected_watch_model_type").set("Pixel Watch 3")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

        // The watch answers the onboarding's ping.
        PingTask.updateSyncState(activity, true, false)
        // Idling lets the screen apply the sync state, so the label and the pick button are in
        // place before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Pixel Watch 3", activity.findViewById<TextView>(R.id.onboarding_connected_device_label_1).text.toString())
        val pick = activity.findViewById<Button>(R.id.onboarding_pick)
        assertEquals(View.VISIBLE, pick.visibility)

        pick.performClick()
        assertOnboardingDone(activity)
    }

    @Test
    fun notMyWatchLetsTheUserPickOneFromTheList() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

        // The skip button hides the pick button and shows the watch list.
        activity.findViewById<View>(R.id.onboarding_skip_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.onboarding_pick).visibility)
        val list = activity.watchListFragment.listView
        assertEquals(true, list.isShown)
        val device = DeviceCatalog.allDevices[1]
        // The adapter's item at position 1 is the device's name, so list positions follow
        // DeviceCatalog order.
        assertEquals(device.name, list.adapter.getItem(1))

        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        // The pick is stored before any idling, while the hand-off to MainActivity is checked
        // after idling.
        assertEquals(device.id, App.getInstance().watchDevice)
        assertOnboardingDone(activity)
    }
}
