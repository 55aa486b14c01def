/*
 * Checks that shuffling a collection through CyclerService starts a repeating alarm, and that each
 * firing sends the collection's next face to the watch. The test calls onHandleIntent directly,
 * first with the start action, whose effect it reads from a StartedCyclingReceiver broadcast and
 * AlarmManager's shadow. It then calls it three times with the alarm's saved intent, each time on
 * a worker thread while the main looper is pumped. DataLayerHub pairs the phone and watch sync
 * services so that each face sent reaches the watch's selected-face preference.
 */
package com.ralvevan.facerrel.sync.local.cycler

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PhoneSyncListener
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
class CyclerServiceTest {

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
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    @Test
    fun shuffledCollectionSendsItsFacesToTheWatchInTurnAtEachAlarm() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        val started = mutableListOf<String>()
        // This anonymous subclass records the collection id each time the start broadcast arrives.
        context.registerReceiver(object : StartedCyclingReceiver() {
            override fun onCycleStarted() { started += "colStaff1" }
        }, StartedCyclingReceiver.STARTED_FILTER)
        val service = Robolectric.buildService(CyclerService::class.java).create().get()

        // The collection screen's shuffle: start cycling the collection.
        service.onHandleIntent(Intent(context, CyclerService::class.java)
            .setAction("CyclerService.ActionStartCyclingCollectionWatchfaces").putExtra("CycleIDExtra", "colStaff1"))
        // The start broadcast is delivered on the main looper, so the looper must be idled before
        // started is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("colStaff1"), started)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm repeats every 15 minutes, which is 900 000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(15), alarm.interval)

        // Each time Android fires the alarm, the next face of the collection goes to the watch.
        val fired = shadowOf(alarm.operation).savedIntent
        // The third turn comes back to wf0001 after wf0003.
        for (expected in listOf("wf0001", "wf0003", "wf0001")) {
            // Runs off the main thread so the loop below can keep idling the main looper;
            // turn.isDone then confirms that this pass finished.
            val turn = Executors.newSingleThreadExecutor().submit { service.onHandleIntent(fired) }
            repeat(250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (turn.isDone && StringPreferenceState(context, "selected_watchface").get() == expected) return@repeat
                Thread.sleep(20)
            }
            assertEquals(expected, StringPreferenceState(context, "selected_watchface").get())
        }
    }
}
