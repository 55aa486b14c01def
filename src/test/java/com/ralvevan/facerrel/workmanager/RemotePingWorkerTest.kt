/*
 * Sets up WorkManager through androidx startup, as the app's own start-up would, and stores a
 * selected watch face id. It then enqueues one RemotePingWorker run and polls its WorkInfo until
 * the run finishes. Finally it checks that the run succeeded, that the server stored exactly one
 * DevicePing carrying that face id, and that a last ping time was recorded.
 */
package com.ralvevan.facerrel.workmanager

import android.content.Context
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import appserver.AppServer
import com.parse.Parse
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PreferenceValue

@RunWith(RobolectricTestRunner::class)
class RemotePingWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Android names the app's process after its package when the manifest names none.
        context.applicationInfo.processName = context.packageName
        // The app's start-up provider (WorkManager's initializer among them), as Android runs it.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralvevan.facerrel.androidx-startup")
        server = AppServer.start()
        // Parse is pointed at the server's Parse URL before the worker can send its ping.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun scheduledPingReportsTheSelectedFaceToTheServer() {
        // The worker is expected to send this stored value as the ping's watchface field.
        PreferenceValue<String>(context, "selected_watchface").set("wf0001")

        val request = OneTimeWorkRequest.from(RemotePingWorker::class.java)
        WorkManager.getInstance(context).enqueue(request)
        var info: WorkInfo? = null
        // Up to 250 turns, each idling the main looper and rereading the WorkInfo, with a 20 ms
        // sleep while the run is unfinished: about five seconds in all.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // getWorkInfoById returns a future, and get blocks until the info has been read.
            info = WorkManager.getInstance(context).getWorkInfoById(request.id).get()
            if (info?.state?.isFinished == true) return@repeat
            Thread.sleep(20)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
        // Exactly one stored DevicePing shows that the single run sent exactly one ping.
        val pings = server.store.all("DevicePing")
        assertEquals(1, pings.size)
        assertEquals("wf0001", pings[0]["watchface"]?.jsonPrimitive?.content)
        // A stored last ping time above zero shows the worker recorded when it pinged.
        assertTrue(RemotePingWorker.getLastPingTime(context) > 0)
    }
}
