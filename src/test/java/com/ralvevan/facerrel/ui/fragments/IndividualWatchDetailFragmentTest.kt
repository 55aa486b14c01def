/*
 * Checks the older detail fragment's share item. Before launch, face wf0001 is fetched from the
 * server and pinned under the "faceSync" label. The fragment then replaces the activity's detail
 * container, and a sync-complete broadcast makes it read the face and show the share item. @After
 * unpins that label, so the local datastore does not carry the face into later tests.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseQuery
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import unnamed.WatchfaceObject

/**
 * The older single-face detail, hosted by the single-face detail activity as its
 * opener would host it: a finished sync loads the face from the local datastore, which makes the
 * share item show, and sharing sends the face's link.
 */
@RunWith(RobolectricTestRunner::class)
class IndividualWatchDetailFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Registers Picasso's content provider, which gives Picasso.get() a context under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() {
        ParseObject.unpinAll("faceSync")
        server.stop()
    }

    @Test
    fun aFinishedSyncLoadsTheFaceFromTheLocalStoreAndItsShareItemSendsItsLink() {
        // What the face sync leaves behind: the face in the local datastore.
        ParseObject.pinAll("faceSync", listOf(ParseQuery.getQuery(WatchfaceObject::class.java).get("wf0001")))
        val intent = Intent(context, IndividualWatchDetailActivity::class.java).putExtra("WatchfaceID", "wf0001")
        ActivityScenario.launch<IndividualWatchDetailActivity>(intent).use { scenario ->
            val fragment = IndividualWatchDetailFragment().apply { sourceActivityName = "MainActivity" }
            scenario.onActivity { activity ->
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.detail_fragment_container, fragment, "watchface_detail").commitNow()
                // Rebuilding the options menu creates the fragment's shareMenuItem; the idle below
                // runs that rebuild.
                activity.invalidateOptionsMenu()
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(fragment.shareMenuItem!!.isVisible)

            // setPackage limits delivery of the broadcast to this app's own receivers.
            context.sendBroadcast(Intent("com.littlelabs.facer.ParseSyncComplete").setPackage(context.packageName))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(fragment.shareMenuItem!!.isVisible)

            scenario.onActivity { activity ->
                assertTrue(fragment.onOptionsItemSelected(fragment.shareMenuItem!!))
                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // This typed overload of getParcelableExtra exists from API 33, so the line relies
                // on Robolectric running at that level or above.
                val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals("https://www.watchfaces.example/watchface/wf0001/", send.getStringExtra(Intent.EXTRA_TEXT))
            }
        }
    }
}
