/*
 * Checks the collection shuffle toolbar item with a Parse AppServer and the shadowed data layer.
 * The phone and watch sync services are paired in DataLayerHub, collection colStaff1 is fetched
 * through a cloud function, and the component adds its start item to a RoboMenu. Selecting start
 * shows the explanation dialog. Confirming it with "don't show again" stores that choice, starts
 * CyclerService and sends one of the collection's faces to the watch, which shows up in the
 * "selected_watchface" preference. Running the captured intent through CyclerService then swaps
 * the visible item from start to stop.
 */
package com.ralvevan.facerrel.ui.toolbar.component

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseCloud
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import com.ralvevan.facerrel.sync.local.cycler.CyclerService
import com.ralvevan.facerrel.ui.dialog.ShuffleDialogFactory
import datalayer.DataLayerHub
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
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.CollectionShuffleToolbarComponent
import unnamed.ParseCollection
import unnamed.PhoneSyncListener

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
class ShuffleToolbarComponentTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stop() {
        server.stop()
        // Resets the hub and the static listeners, so the pairing and handlers of this test do not
        // reach the next one.
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    @Test
    fun shuffleItemAsksOnceThenShufflesTheCollectionOnTheWatch() {
        // Paired before anything is sent, so the phone's messages reach the watch service.
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // callFunction blocks until the server answers; the "collection" entry of the result is
        // cast to ParseCollection.
        val result: Map<String, Any?> = ParseCloud.callFunction("getCollectionById", mapOf("collectionId" to "colStaff1"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val component = CollectionShuffleToolbarComponent(activity, result["collection"] as ParseCollection)
        val menu = RoboMenu(activity)
        // addMenuItem returns the start item; the menu also holds a stop item, which starts
        // hidden.
        val start = component.addMenuItem(activity.menuInflater, menu)
        assertEquals(R.id.menu_toolbar_shuffle_start, start.itemId)
        assertFalse(menu.findItem(R.id.menu_toolbar_shuffle_stop).isVisible)

        // The first shuffle explains itself; "don't show again" and Start begin it and skip the question later.
        component.onItemSelected(start)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The box is ticked before Start is pressed, so the dialog saves the skip choice when it
        // closes.
        dialog.findViewById<CheckBox>(R.id.shuffle_dialog_checkbox).isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, ShuffleDialogFactory(activity).preferences.get())

        // The collection's cycling starts, and one of its faces goes to the watch at once.
        // (Analytics starts its measurement service on the way.)
        val started = generateSequence { shadowOf(activity).nextStartedService }.first { it.action != "com.google.android.gms.measurement.START" }
        assertEquals("CyclerService.ActionStartCyclingCollectionWatchfaces", started.action)
        assertEquals("colStaff1", started.getStringExtra("CycleIDExtra"))
        // Idles the main looper up to 250 times, with 20 ms pauses, while the face travels to the
        // watch side.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (StringPreferenceState(context, "selected_watchface").get() != null) return@repeat
            Thread.sleep(20)
        }
        // Either face of the collection is accepted, because the shuffle picks one.
        assertTrue(StringPreferenceState(context, "selected_watchface").get() in setOf("wf0001", "wf0003"))

        // Once the service runs the cycle, the toolbar offers to stop it.
        Robolectric.buildService(CyclerService::class.java).create().get().onHandleIntent(started)
        // Each item is updated on its own, so both visibilities reflect the running cycle.
        component.updateMenuItem(start)
        component.updateMenuItem(menu.findItem(R.id.menu_toolbar_shuffle_stop))
        assertFalse(start.isVisible)
        assertTrue(menu.findItem(R.id.menu_toolbar_shuffle_stop).isVisible)
    }
}
