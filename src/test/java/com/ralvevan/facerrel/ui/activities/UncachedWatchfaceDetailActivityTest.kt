/*
 * Drives the uncached face detail screen for "wf0001" through its colour options and checks the
 * result on the watch side. Before each test, setup overrides the Koin ApiEnvironment so it points
 * at a local AppServer, writes an options.json with a "red" and a "blue" choice into the face's
 * folder, and pairs the phone and watch sync services. The test waits for the customize button,
 * opens the list, picks an entry and taps apply. It then expects the id of "blue" both in the
 * messages sent to node "watch" and in the stored local setting. Teardown drops the cached theme
 * styles so the next test reads the file again.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import com.squareup.picasso.PicassoProvider
import datalayer.DataLayerHub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.WatchfaceStorage
import java.io.File

/**
 * The uncached face detail with its theme colour panel. The options.json in the face's legacy
 * folder holds a colour style, which the detail reads when it loads the face, so the palette button
 * shows; picking a colour and applying stores it and sends it to the watch as the face's chosen
 * theme option (ThemePropertyValue.<face>.<style>).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class])
class UncachedWatchfaceDetailActivityTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Registers Picasso's content provider so Picasso can set itself up when the screen loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        loadKoinModules(module {
            // Replaces the ApiEnvironment binding, so API calls from the screen go to this
            // server's baseUrl.
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The file has to exist before the activity starts, because the detail reads it when it
        // loads the face. toInt() turns each colour literal into the signed value stored in the
        // JSON, for example 0xFFFF0000 becomes -65536.
        File(WatchfaceStorage.getInstance(context).faceFile("wf0001").apply { mkdirs() }, "options.json").writeText(
            """[{"uid": "accent", "type": "color", "target": {"type": "layer", "value": ["hands"]},
            "options": [{"value": ${0xFFFF0000.toInt()}, "name": "red"}, {"value": ${0xFF0000FF.toInt()}, "name": "blue"}]}]""")
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
    }

    @After
    fun stopServer() {
        // RenderEnvironment is a process-wide instance. Removing this face's styles stops a later
        // test from reusing the parsed options.
        RenderEnvironment.getInstance().themeStyles.remove("wf0001")
        DataLayerHub.reset()
        server.stop()
    }

    /**
     * Polls every 100 ms and idles the main looper each time, until done() returns true or
     * timeoutMs passes (10 s by default). On a timeout it returns without failing, so the caller's
     * next !! or assertion is what reports the failure.
     */
    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aColourPickedFromTheFacesOptionsReachesTheWatch() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The activity is addressed by its class name, with the face id in "WatchfaceID".
        val intent = Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.UncachedWatchfaceDetailActivity")
            .putExtra("WatchfaceID", "wf0001")
        ActivityScenario.launch<UncachedWatchfaceDetailActivity>(intent).use { scenario ->
            var customize: View? = null
            // Waits until the customize button is both found and actually shown, not just present
            // in the layout.
            idleUntil { scenario.onActivity { customize = it.findViewById<View>(R.id.size_cta_button)?.takeIf { b -> b.isShown } }; customize != null }
            scenario.onActivity { customize!!.performClick() }
            var list: RecyclerView? = null
            // Waits for a bound view holder at adapter position 1. The final assertions expect
            // that entry to apply "blue".
            idleUntil { scenario.onActivity { list = it.findViewById<RecyclerView>(R.id.customize_recyclerview)?.takeIf { l -> l.isShown && l.findViewHolderForAdapterPosition(1) != null } }; list != null }
            scenario.onActivity { list!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            // Apply keeps the pick (leaving the open panel without it goes back to the colour before).
            scenario.onActivity { it.findViewById<View>(R.id.apply_button)!!.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Reads the uid that the parsed options gave "blue", so the checks below do not depend on
        // how uids are generated.
        val blue = RenderEnvironment.getInstance().getThemeStyles("wf0001")!!.first().options.first { it.name == "blue" }.uid
        // Parses every message sent to node "watch" as JSON and keeps only those that set this
        // face's "accent" theme property.
        fun sent() = DataLayerHub.sentMessages().filter { it.nodeId == "watch" }.map { JSONObject(String(it.data)) }.filter { it.getString("name") == "ThemePropertyValue.wf0001.accent" }
        idleUntil { sent().isNotEmpty() }
        // Taking the distinct ids must leave only blue, which also means no message ever carried
        // another colour.
        assertEquals(listOf(blue), sent().map { JSONObject(it.getString("value")).getString("id") }.distinct())
        assertEquals(blue, JSONObject(SettingsCache.getLocalSetting(context, "ThemePropertyValue.wf0001.accent").value).getString("id"))
    }
}
