/*
 * Walks from the Daily Mix click on a face to the watchface switcher and through deleting a face.
 * Before each test, a local AppServer starts and its address is stored as the environment
 * configuration. The test adds two faces, selects the first, and writes a metadata file for the
 * second. It fires the Daily Mix click action and builds WatchfaceControlActivity from the intent
 * that action starts. It then pages the carousel to the second face, long-presses it, and confirms
 * in ConfirmFaceDeleteDialog. Last, it waits for the Watchface Deleted toast and checks that the
 * metadata file is gone.
 */
package com.ralvevan.facerrel.ui.activity

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.dailymix.DailyMixClickDependency
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.dialog.ConfirmFaceDeleteDialog
import com.ralvevan.facerrel.ui.fragment.FacerPickerPageFragment
import com.ralvevan.facerrel.ui.fragment.WatchfaceSelectorFragment
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.WatchfaceRepository
import sync.SyncSettings
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import unnamed.WatchfaceStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WatchfaceControlActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        // The selector's daily mix page asks the app's server for its faces: the stand-in answers.
        server = AppServer.start()
        val custom = FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        FacerEnvironmentDataSource(context).settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), custom))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 300 rounds of 20 ms virtual looper time and 10 ms real sleep, about 3 s of
     * sleeping in all. If the condition never holds, it fails with what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun theDailyMixOpensTheSwitcherAndADeletedFaceIsAnnounced() {
        val repository = WatchfaceRepository.getInstance()
        for ((id, title) in listOf("wf1" to "Face One", "wf2" to "Face Two")) {
            repository.add(FacerPickerWatchface(id, title, false, null, null, SyncSettings.SyncMode.NORMAL))
        }
        // wf1 is the selected face; the face deleted below is wf2.
        StringPreferenceState(context, "selected_watchface").set("wf1")
        // The second face also sits in the face store.
        val meta = WatchfaceStorage.getInstance(context).metadataFile("wf2")
        meta.parentFile!!.mkdirs()
        // Only wf2 gets a metadata file in the face store. That file's absence at the end is the
        // check that the deletion reached storage.
        meta.writeText("""{"id":"wf2","title":"Face Two"}""")

        // The Daily Mix circle on the face is tapped.
        DailyMixClickDependency(context).clickAction.activate()
        // The click action starts its activity from the application context. The intent is
        // therefore read from the Application's shadow after one idle of the main looper, not from
        // an activity's shadow.
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(context as Application).nextStartedActivity
        assertEquals(WatchfaceControlActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(WatchfaceControlActivity::class.java, open).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("contentFragment") is WatchfaceSelectorFragment)

        // The selector lists the faces; a long press on the second one deletes it.
        val target = activity.findViewById<FacerPickerTargetView>(R.id.targetViewFacer)
        waitFor("the faces") { target.pager.visibility == View.VISIBLE }
        val pager = activity.findViewById<ViewPager2>(R.id.carousel)
        // Jumps to carousel position 2 without smooth scrolling. The extra_watchface check below
        // confirms that the page there is wf2.
        pager.setCurrentItem(2, false)
        waitFor("the second face") { activity.supportFragmentManager.fragments.any { it is FacerPickerPageFragment && it.view != null && it.isResumed } }
        // ViewPager2's FragmentStateAdapter tags each page fragment with "f" plus its item id. The
        // page at position 2 is found by that tag, and its view is long-pressed.
        activity.supportFragmentManager.findFragmentByTag("f${pager.adapter!!.getItemId(2)}")!!.requireView().performLongClick()
        val ask = shadowOf(activity).nextStartedActivity
        assertEquals(ConfirmFaceDeleteDialog::class.java.name, ask.component?.className)
        assertEquals("wf2", ask.getStringExtra("extra_watchface"))
        // The dialog is built from the exact intent the long press started, and its OK button is
        // pressed to confirm the deletion.
        Robolectric.buildActivity(ConfirmFaceDeleteDialog::class.java, ask).setup().get()
            .findViewById<Button>(R.id.dialog_ok).performClick()

        // The face store's copy is gone and the switcher heard of the removal.
        waitFor("the removal notice") { ShadowToast.getTextOfLatestToast() == "Watchface Deleted" }
        assertFalse(meta.exists())
    }
}
