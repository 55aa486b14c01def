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
import com.ralvevan.facerrel.lib.engine.style.data.StyleTarget
import com.ralvevan.facerrel.lib.engine.style.data.StyleType
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.lib.engine.style.data.ThemeTarget
import com.ralvevan.facerrel.lib.engine.style.data.ThemeType
import com.ralvevan.facerrel.lib.sync.local.settings.Settings
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * A9: the uncached face detail with its theme colour panel. The face's theme style (which the face
 * renderer puts in the render environment) lists two colours; picking one and applying stores it as
 * the face's chosen theme option (ThemePropertyValue.<face>.<style>, the setting sent to the watch).
 */
@RunWith(RobolectricTestRunner::class)
class UncachedWatchfaceDetailActivityTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        val target = StyleTarget(StyleType.LAYER, arrayOf("hands"))
        fun option(uid: String, color: Int) = ThemeStyleOption(uid, uid, listOf(ThemeTarget("t", ThemeType.COLOR, color, target)))
        RenderEnvironment.getInstance().addThemeStyles("wf0001", listOf(ThemeStyle(uid = "accent", options = listOf(option("red", 0xFFFF0000.toInt()), option("blue", 0xFF0000FF.toInt())))))
    }

    @After
    fun stopServer() {
        RenderEnvironment.getInstance().themeStyles.remove("wf0001")
        server.stop()
    }

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline && !done()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pickingAndApplyingAColourStoresItAsTheFacesThemeOption() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.UncachedWatchfaceDetailActivity")
            .putExtra("WatchfaceID", "wf0001")
        ActivityScenario.launch<UncachedWatchfaceDetailActivity>(intent).use { scenario ->
            var customize: View? = null
            idleUntil { scenario.onActivity { customize = it.findViewById<View>(R.id.size_cta_button)?.takeIf { b -> b.isShown } }; customize != null }
            scenario.onActivity { customize!!.performClick() }
            var list: RecyclerView? = null
            idleUntil { scenario.onActivity { list = it.findViewById<RecyclerView>(R.id.customize_recyclerview)?.takeIf { l -> l.isShown && l.childCount == 2 } }; list != null }
            assertEquals(2, list!!.adapter!!.itemCount)
            scenario.onActivity { list!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            // Apply keeps the pick (leaving the open panel without it goes back to the colour before).
            scenario.onActivity { it.findViewById<View>(R.id.apply_button)!!.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        val stored = SettingsCache[context, Settings.themePropertyValue("wf0001", "accent")]
        assertTrue("stored: $stored", stored != null && stored.contains("\"id\":\"blue\""))
    }
}
