package unnamed

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import garmin.GarminConnectMobile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** D3: a face sent to a Garmin watch goes through Garmin Connect to the face runtime on the watch. */
@RunWith(RobolectricTestRunner::class)
class GarminFaceSyncTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stop() = server.stop()

    private fun sendAndWait(standIn: GarminConnectMobile, watchfaceId: String) {
        WatchfaceSender.send(context, watchfaceId, DevicePlatform.GARMIN)
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (standIn.received.isNotEmpty()) break
            Thread.sleep(20)
        }
    }

    @Test
    fun theFacesGarminPackageReachesTheWatch() {
        val watch = GarminConnectMobile.install(context, mapOf(ConnectIqGarminWatchLinkDataSource.RUNTIME_APP_ID to 3))

        // Garmin sync is behind its feature flag: while it is off, nothing goes to the watch.
        sendAndWait(watch, "wf0001")
        assertTrue(watch.received.isEmpty())

        GlobalContext.get().get<ItemRegistry>().register(FeatureToggle.GarminEnabled)
        sendAndWait(watch, "wf0001")

        val (app, message) = watch.received.single()
        assertEquals(ConnectIqGarminWatchLinkDataSource.RUNTIME_APP_ID, app)
        val begin = message as Map<*, *>
        assertEquals("nativeBegin", begin["op"])
        assertEquals("wf0001-garmin-1", begin["tx"])
        assertEquals(server.parseUrl + "files/", begin["url"])
        assertEquals(mapOf("venu3" to 0, "vivoactive5" to 0), (begin["parts"] as Map<*, *>)["devices"])
    }
}
