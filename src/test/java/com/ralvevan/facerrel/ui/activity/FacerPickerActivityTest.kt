/*
 * Runs FacerPickerActivity twice: over a repository of three faces with wf1 selected, and with no
 * faces at all. The carousel's fixed pages and face pages are checked through
 * FacerPickerTargetView's item list. The page helper scrolls the ViewPager2 to a position and
 * returns the view of the fragment placed there, which the tests long-press or tap. Removal goes
 * through ConfirmFaceDeleteDialog, built from the intent the picker starts.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.dialog.ConfirmFaceDeleteDialog
import com.ralvevan.facerrel.ui.fragment.FacerPickerPageFragment
import com.ralvevan.facerrel.ui.fragment.WatchfaceSelectorFragment
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView.PickerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import appserver.AppServer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Before
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.SettingKey
import prefs.SettingsPreferences
import repository.WatchfaceRepository
import sync.SyncSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacerPickerActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        // The picker's daily mix page asks the app's server for its faces: the stand-in answers.
        server = AppServer.start()
        // Stores a custom environment holding the test server's base URL, as in the other screen
        // tests.
        val custom = FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        FacerEnvironmentDataSource(context).settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), custom))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Up to 300 rounds of 20 ms looper time and 10 ms real sleep, about 3 s of real waiting.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun page(activity: FacerPickerActivity, position: Int): View {
        val pager = activity.findViewById<ViewPager2>(R.id.carousel)
        // Jumps without smooth scrolling, then waits until some page fragment has a view and is
        // resumed.
        pager.setCurrentItem(position, false)
        waitFor("page $position") { activity.supportFragmentManager.fragments.any { it is FacerPickerPageFragment && it.view != null && it.isResumed } }
        val id = pager.adapter!!.getItemId(position)
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so this tag
        // finds the fragment at this position.
        return activity.supportFragmentManager.findFragmentByTag("f$id")!!.requireView()
    }

    @Test
    fun thePickerShowsTheFacesRemovesOneAndSwitchesToAnother() {
        SettingsPreferences.set(context, SettingKey.AUDIO, "false")
        val repository = WatchfaceRepository.getInstance()
        for ((id, title) in listOf("wf1" to "Face One", "wf2" to "Face Two", "wf3" to "Face Three")) {
            repository.add(FacerPickerWatchface(id, title, false, null, null, SyncSettings.SyncMode.NORMAL))
        }
        StringPreferenceState(context, "selected_watchface").set("wf1")

        val activity = Robolectric.buildActivity(FacerPickerActivity::class.java).setup().get()
        val target = activity.findViewById<FacerPickerTargetView>(R.id.targetViewFacer)
        waitFor("the faces") { target.pager.visibility == View.VISIBLE }
        // Six items: the daily mix, then the current face at position 1 where the pager opens. The
        // two other faces sit at 2 and 3, followed by more faces and settings.
        assertEquals(listOf(PickerItem.DAILY_MIX, PickerItem.FACE_CURRENT, PickerItem.FACE, PickerItem.FACE, PickerItem.MORE_FACES, PickerItem.SETTINGS), target.adapter.items)
        assertEquals(1, target.pager.currentItem)
        assertEquals("Current face", activity.findViewById<TextView>(R.id.text_watchface_state).text.toString())
        assertEquals("wf1", target.facers[0].id)

        // A long press on the last face offers to remove it; confirming removes it everywhere.
        page(activity, 3).performLongClick()
        val ask = shadowOf(activity).nextStartedActivity
        assertEquals(ConfirmFaceDeleteDialog::class.java.name, ask.component?.className)
        // The dialog learns which face to remove from this extra, so the same intent is used to
        // build it.
        val removedId = ask.getStringExtra("extra_watchface")!!
        val dialog = Robolectric.buildActivity(ConfirmFaceDeleteDialog::class.java, ask).setup().get()
        dialog.findViewById<Button>(R.id.dialog_ok).performClick()
        // Removal completes asynchronously: three faces become two, and the repository no longer
        // has the removed one.
        waitFor("the removal") { target.facers.size == 2 }
        assertNull(repository.getWatchface(removedId))
        assertEquals("The face was removed", ShadowToast.getTextOfLatestToast())

        // A tap on the other face makes it the watch's face and closes the picker.
        val other = target.facers[1].id
        // After the removal, position 2 holds the one remaining non-current face, facers[1]. The
        // tap sets the selection synchronously.
        page(activity, 2).performClick()
        assertEquals(other, StringPreferenceState(context, "selected_watchface").get())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoFacesThePickerOpensTheStartUp() {
        // Clears the repository's list so the picker has no face to show and sends the user to the
        // start-up screen.
        WatchfaceRepository.getInstance().watchfaces.clear()
        val activity = Robolectric.buildActivity(FacerPickerActivity::class.java, Intent(context, FacerPickerActivity::class.java)).setup().get()
        assertEquals(StartupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
