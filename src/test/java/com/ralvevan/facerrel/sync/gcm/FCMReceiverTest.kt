/*
 * Checks that a Parse push handed to the app's broadcast receiver shuffles a collection onto the
 * watch. A local AppServer backs Parse, and DataLayerHub pairs the phone and watch sync services
 * in-process. The test sends the push as a broadcast, pumps the main looper while the work runs on
 * other threads, and reads the selected-face preference that the watch side writes.
 */
package com.ralvevan.facerrel.sync.gcm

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
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PhoneSyncListener

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
class FCMReceiverTest {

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
    fun pushedCollectionShufflePutsTheCollectionsFirstFaceOnTheWatch() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // The push body names the collectionShuffle action and carries colStaff1 as its payload,
        // with payload_type saying the payload is a collection id.
        val push = JSONObject().put("action", "collectionShuffle").put("payload", "colStaff1").put("payload_type", "collectionID")

        // A push as the Parse client hands it to the app's receiver.
        context.sendBroadcast(Intent("com.parse.push.intent.RECEIVE").setPackage(context.packageName)
            .putExtra("com.parse.Data", push.toString()))
        // Polls for up to 250 × 20 ms, about 5 s, idling the main looper on each pass.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (StringPreferenceState(context, "selected_watchface").get() == "wf0001") return@repeat
            Thread.sleep(20)
        }

        // wf0001 is the face the test expects to be put on the watch first from colStaff1.
        assertEquals("wf0001", StringPreferenceState(context, "selected_watchface").get())
    }
}
