/*
 * Checks the second detail fragment. The detail activity is launched for wf0001, and the test
 * waits for it to put its own fragment into the container. It then replaces that fragment with a
 * fresh IndividualWatchfaceDetailFragment. RemoteSyncService is run directly with a metadata sync
 * command for the same ID. Until the sync has stored the face, the share item starts nothing;
 * afterwards it starts a chooser that carries the face link. The data-layer shadows replace Play
 * services' wearable APIs. @After resets their hub and clears the static LocalMessageHandler and
 * PhoneSyncListener instances, so connections do not leak into later tests.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.squareup.picasso.PicassoProvider
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import unnamed.PhoneSyncListener

/**
 * The second single-face detail in the detail activity's container: once the face's metadata sync
 * ends, it reads the face from the local datastore, and its share item sends the face's link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
class IndividualWatchfaceDetailFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() {
        server.stop()
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    /**
     * Polls for up to 20 s, sleeping and then idling the main looper each round. On timeout it
     * returns quietly, and the next assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun afterTheFacesSyncTheShareItemSendsItsLink() {
        val intent = Intent(context, IndividualWatchDetailActivity::class.java).putExtra("WatchfaceID", "wf0001")
        ActivityScenario.launch<IndividualWatchDetailActivity>(intent).use { scenario ->
            var activity: IndividualWatchDetailActivity? = null
            scenario.onActivity { activity = it }
            // Waiting for the activity's own fragment keeps that commit from landing after the
            // replacement below.
            waitFor { activity!!.supportFragmentManager.findFragmentById(R.id.detail_fragment_container) != null }
            val fragment = IndividualWatchfaceDetailFragment()
            // analyticsOrigin may be null, in which case an empty name is passed.
            fragment.sourceActivityName = activity!!.analyticsOrigin ?: ""
            activity!!.supportFragmentManager.beginTransaction().replace(R.id.detail_fragment_container, fragment).commitNow()
            shadowOf(Looper.getMainLooper()).idle()

            // Nothing to share before the face is read (what the screen started so far is passed over).
            while (shadowOf(activity).nextStartedActivity != null) continue
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share))
            assertNull(shadowOf(activity).nextStartedActivity)

            val sync = Intent(context, RemoteSyncService::class.java).putExtra("ExtraCMD", "CmdSyncParseWatchMetaData")
                .putExtra("WatchfaceIDs", arrayOf("wf0001"))
            // Calls onStartCommand directly with flags 0 and start id 1; the sync's work is not
            // awaited here, so the next line polls for its result.
            Robolectric.buildService(RemoteSyncService::class.java, sync).create().startCommand(0, 1)
            // A non-null watchface is taken as the sign that the fragment has read the synced
            // face.
            waitFor { fragment.watchface != null }

            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share))
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The untyped getParcelableExtra is deprecated but works at every API level.
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("https://www.watchapp.example/watchface/wf0001/", send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
