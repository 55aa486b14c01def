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
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A face sent to a Garmin watch goes through Garmin Connect to the face runtime on the watch. */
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

    /** Sends the face and runs the main looper (Garmin Connect answers through it) until the send has reported back on its thread. */
    private fun sendAndWait(watchfaceId: String) {
        WatchfaceSender.send(context, watchfaceId, DevicePlatform.GARMIN)
        val sender = Thread.getAllStackTraces().keys.firstOrNull { it.name == "WatchfaceSender-$watchfaceId" }
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (sender?.isAlive != true) break
            sender.join(20)
        }
    }

    @Test
    fun theFacesGarminPackageReachesTheWatch() {
        val watch = GarminConnectMobile.install(context, mapOf(ConnectIqGarminWatchLinkDataSource.RUNTIME_APP_ID to 3))

        // Garmin sync is behind its feature flag: while it is off, nothing goes to the watch.
        sendAndWait("wf0001")
        assertTrue(watch.received.isEmpty())

        GlobalContext.get().get<ItemRegistry>().register(FeatureToggle.GarminEnabled)
        sendAndWait("wf0001")

        val (app, message) = watch.received.single()
        assertEquals(ConnectIqGarminWatchLinkDataSource.RUNTIME_APP_ID, app)
        val begin = message as Map<*, *>
        assertEquals("nativeBegin", begin["op"])
        assertEquals("wf0001-garmin-1", begin["tx"])
        assertEquals(server.parseUrl + "files/", begin["url"])
        assertEquals(mapOf("venu3" to 0, "vivoactive5" to 0), (begin["parts"] as Map<*, *>)["devices"])
    }

    /** The service's answer, run off the main thread while the main looper takes the SDK's broadcasts. */
    private fun syncFace(watchfaceId: String): FetchResult<Unit> {
        var result: FetchResult<Unit>? = null
        val worker = thread { result = runBlocking { GlobalContext.get().get<GarminSyncService>().syncFace(watchfaceId) } }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(20)
        }
        return result!!
    }

    private fun problemOf(result: FetchResult<Unit>) = ((result as FetchResult.Failure).error as GarminSyncError).problem

    @Test
    fun eachRefusalNamesItsProblem() {
        GlobalContext.get().get<ItemRegistry>().register(FeatureToggle.GarminEnabled)
        // No Garmin Connect app on the phone.
        assertEquals(GarminSyncProblem.GARMIN_CONNECT_UNAVAILABLE, problemOf(syncFace("wf0001")))

        // Garmin Connect with a watch that lacks the face runtime.
        GarminConnectMobile.install(context, emptyMap())
        assertEquals(GarminSyncProblem.RUNTIME_NOT_INSTALLED, problemOf(syncFace("wf0001")))

        // A face that has no Garmin package.
        val watch = GarminConnectMobile.install(context, mapOf(ConnectIqGarminWatchLinkDataSource.RUNTIME_APP_ID to 3))
        assertEquals(GarminSyncProblem.NOT_AVAILABLE_FOR_WATCH, problemOf(syncFace("wf0003")))
        assertTrue(watch.received.isEmpty())
    }
}
