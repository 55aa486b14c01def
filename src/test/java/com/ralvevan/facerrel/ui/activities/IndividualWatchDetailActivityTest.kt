package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.squareup.picasso.PicassoProvider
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
import unnamed.ApiEnvironment
import unnamed.FeatureConfig

/**
 * The legacy (view-based) face detail (A8/A17), as the collection grid opens it in the single-face
 * variant: the face from the server stand-in with its sync or buy button.
 */
@RunWith(RobolectricTestRunner::class)
class IndividualWatchDetailActivityTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    /** The detail's title and sync button text once the button shows. */
    private fun shown(id: String): Pair<String, String> {
        val intent = Intent().setClassName(ApplicationProvider.getApplicationContext(), "com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity")
            .putExtra("WatchfaceID", id)
        ActivityScenario.launch<IndividualWatchDetailActivity>(intent).use { scenario ->
            var shown = "" to ""
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline && (shown.first.isEmpty() || shown.second.isEmpty())) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { activity ->
                    val title = activity.findViewById<TextView>(R.id.watchface_title)?.text?.toString().orEmpty()
                    val sync = activity.findViewById<Button>(R.id.detail_sync_button)
                    shown = title to (sync?.takeIf { it.isShown }?.text?.toString().orEmpty())
                }
            }
            return shown
        }
    }

    @Test
    fun aFreeFaceOffersTheSyncAndAPaidFaceItsPrice() {
        assertEquals("Midnight Digital" to "Sync button send to watch", shown("wf0001"))
        assertEquals("Sunrise Analog" to "Buy for --", shown("wf0002"))
    }
}
