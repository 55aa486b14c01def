/*
 * Follows a face from the phone to the watch and onto the screen. WatchfaceSender.send starts the
 * phone side, which pulls the face file from a local AppServer behind Parse and passes it over the
 * DataLayerHub pairing to the watch side. The test polls until the watch has selected the face and
 * listed it in WatchfaceRepository. It then builds WatchfaceRenderService's engine on a 320×320
 * bitmap surface and polls its pixels until white appears.
 */
package com.ralvevan.facerrel.sync.local

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.WatchfaceRenderService
import com.ralvevan.facerrel.WatchfaceRenderServiceTest
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.ui.activity.SyncActivity
import datalayer.DataLayerHub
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
import org.robolectric.annotation.GraphicsMode
import repository.WatchfaceRepository
import storage.FileLayout
import unnamed.DevicePlatform
import unnamed.PhoneSyncListener
import unnamed.WatchfaceSender
import java.io.File
import java.net.URL

/**
 * Native graphics mode gives real pixel drawing, which the white-pixel check at the end depends
 * on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
class WearFaceSyncTest {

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
    fun faceSentFromThePhoneIsPutOnTheWatchAndShown() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // These are the expected bytes, read directly from the server.
        val face = URL(server.parseUrl + "files/wf0003.face").readBytes()

        // The face screen's sync button: the phone fetches the face file and sends it.
        WatchfaceSender.send(context, "wf0003", DevicePlatform.WEAR)
        // The watch selects the face, then adds it to its list, on the sync's thread.
        for (i in 0 until 250) {
            // Waiting for the preference alone could stop before the repository has the face.
            shadowOf(Looper.getMainLooper()).idle()
            if (StringPreferenceState(context, "selected_watchface").get() == "wf0003" &&
                WatchfaceRepository.getInstance().getWatchface("wf0003") != null) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity takes the first activity start that the app recorded, which must be
        // SyncActivity.
        assertEquals(SyncActivity::class.java.name, shadowOf(context as Application).nextStartedActivity?.component?.className)
        assertEquals("wf0003", StringPreferenceState(context, "selected_watchface").get())
        assertEquals("wf0003", WatchfaceRepository.getInstance().getWatchface("wf0003")?.id)
        assertArrayEquals(face, File(FileLayout.from(context).watchfaceDir, "wf0003").readBytes())

        // The watch's face service then draws it (its text layer, in white), with the Data Layer on.
        val holder = WatchfaceRenderServiceTest.BitmapSurfaceHolder(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888))
        // The engine is driven in surface lifecycle order: created, surface created, sized to
        // match the 320×320 bitmap, then made visible.
        val engine = Robolectric.setupService(WatchfaceRenderService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, 0, 320, 320)
        engine.onVisibilityChanged(true)
        // Holds 320 × 320 = 102 400 ARGB pixels, refilled from the bitmap on each pass.
        val pixels = IntArray(320 * 320)
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            holder.bitmap.getPixels(pixels, 0, 320, 0, 0, 320, 320)
            if (Color.WHITE in pixels) break
            Thread.sleep(20)
        }
        // Destroying the engine before the assertion stops it even when no white pixel appeared.
        engine.onDestroy()
        assertTrue(Color.WHITE in pixels)
    }
}
