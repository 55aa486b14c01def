/*
 * Drives WatchfaceSyncService end to end: a local AppServer backs Parse, and DataLayerHub pairs
 * PhoneSyncService with WatchSyncService so phone-side messages reach the watch side in one
 * process. The test starts the service with a face id and pumps the main looper while the work
 * runs elsewhere. It then checks each trace the sync leaves: the selected-face preference, the
 * face file, the tracker event, the snackbar broadcast and an analytics property.
 */
package com.ralvevan.facerrel.sync

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.RecordingAnalytics
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.FileLayout
import unnamed.ActivityTracker
import unnamed.ContainerBannerPresenter
import unnamed.PhoneSyncListener

/**
 * The datalayer shadows replace the Data Layer API classes. FirebaseAnalytics is listed as
 * instrumented because Robolectric applies a shadow such as RecordingAnalytics only to classes it
 * instruments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class, RecordingAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics.FirebaseAnalytics"])
class WatchfaceSyncServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        // Every Parse call the sync makes goes to this test's server, so this has to be set before
        // the service starts.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stop() {
        server.stop()
        // Resets DataLayerHub and clears both static handler instances, so the next test starts
        // without them.
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    @Test
    fun theFaceNamedInTheIntentIsFetchedSentToTheWatchAndAnnounced() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // These are the expected bytes for the copy that the watch side writes.
        val face = URL(server.parseUrl + "files/wf0003.face").readBytes()

        // Started as Android starts it: the intent goes to the service's worker thread.
        Robolectric.buildService(WatchfaceSyncService::class.java, Intent().putExtra("WatchfaceId", "wf0003"))
            .create().startCommand(0, 1)
        // Searches the broadcasts anew on each call, so it sees broadcasts sent after this line.
        val announced = { shadowOf(context as Application).broadcastIntents.firstOrNull { it.action == "ShowSnackbarAction" } }
        // Waits at most 300 × 20 ms, about 6 s, and breaks once both the snackbar broadcast and
        // the selected face are there.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (announced() != null && StringPreferenceState(context, "selected_watchface").get() == "wf0003") break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The watch got the face file and shows it.
        assertEquals("wf0003", StringPreferenceState(context, "selected_watchface").get())
        assertArrayEquals(face, File(FileLayout.from(context).watchfaceDir, "wf0003").readBytes())
        assertTrue(("sync" to "wf0003") in ActivityTracker.getInstance().events)
        // MainActivity's banner is told that the face was synced.
        val snackbar = announced()!!
        // The -1 default makes a missing extra fail instead of matching.
        assertEquals(ContainerBannerPresenter.ID, snackbar.getIntExtra("SnackbarIDExtra", -1))
        assertEquals("wf0003", snackbar.getStringExtra("watchfaceID"))
        // Analytics names the current face by its title.
        assertEquals("Forest Minimal", RecordingAnalytics.properties["currentwatchfacetitle"])
    }
}
