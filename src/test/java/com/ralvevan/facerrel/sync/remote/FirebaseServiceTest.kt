/*
 * Feeds FirebaseService a data message carrying a face id and the URL of that face on a local
 * AppServer. It then polls until the watch side has selected the face and added it to
 * WatchfaceRepository. The stored file must match the server's bytes exactly. No Data Layer
 * shadows or pairing are used, because the message goes straight to the service.
 */
package com.ralvevan.facerrel.sync.remote

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.google.firebase.messaging.RemoteMessage
import com.parse.Parse
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.WatchfaceRepository
import storage.FileLayout
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun pushedFaceIsInstalledOnTheWatchAndShown() {
        // The service is built and created but not started; the test calls onMessageReceived
        // itself.
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        val faceUrl = server.parseUrl + "files/wf0002.face"

        // The push that the QR sync sends the watch: a face id and its file.
        service.onMessageReceived(RemoteMessage.Builder("watch").addData("id", "wf0002").addData("url", faceUrl).build())
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // The watch selects the face, then adds it to its list, on the sync's thread.
            if (StringPreferenceState(context, "selected_watchface").get() == "wf0002" &&
                WatchfaceRepository.getInstance().getWatchface("wf0002") != null) return@repeat
            Thread.sleep(20)
        }

        assertEquals("wf0002", StringPreferenceState(context, "selected_watchface").get())
        assertEquals("wf0002", WatchfaceRepository.getInstance().getWatchface("wf0002")?.id)
        // The file is stored under watchfaceDir by the face id alone.
        assertArrayEquals(URL(faceUrl).readBytes(), File(FileLayout.from(context).watchfaceDir, "wf0002").readBytes())
    }
}
