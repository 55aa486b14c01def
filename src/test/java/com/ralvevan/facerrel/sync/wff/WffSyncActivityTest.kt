package com.ralvevan.facerrel.sync.wff

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.ui.activity.FaceSwitchInstructionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import sync.SyncSettings
import topfaces.TopFacesViewModel
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WffSyncActivityTest {

    @Test
    fun finishedSyncShowsHowToSwitchToTheFaceWhenItIsNotActive() {
        // The screen's spinner asks for frames without end; the host draws no frames here.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(WffSyncActivity::class.java).setup().get()

        // The watch's sync ends as the sync screen hears it.
        activity.sendBroadcast(Intent(WatchfaceSyncViewModel.ACTION_FINISH)
            .putExtra(WatchfaceSyncViewModel.EXTRA_WAS_SUCCESSFUL, true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FaceSwitchInstructionsActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** A top face's install that failed before the sync screen listened is told when the screen starts. */
    @Test
    fun anInstallThatFailedBeforeTheScreenListenedIsToldWhenItStarts() {
        ShadowChoreographer.setPaused(true)
        val server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(ApplicationProvider.getApplicationContext<Context>()).applicationId("test").server(server.parseUrl).build())
        val topFaces = GlobalContext.get().get<TopFacesViewModel>()
        waitUntil { topFaces.faces.value.isNotEmpty() }
        // The server goes away, so the face's download fails.
        server.stop()
        val face = topFaces.faces.value.first()
        topFaces.select(face)
        waitUntil { !SyncSettings.isSyncing(face.id) }
        // Its end is told now, while no sync screen listens yet.
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(WffSyncActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("Syncing failed with unknown error", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
