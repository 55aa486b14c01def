/*
 * Checks what the splash screen does on start. It is expected to start RemoteSyncService with the
 * single id "wf0001", then open IndividualWatchDetailActivity for that face and finish. A local
 * AppServer backs Parse for each test and is stopped afterwards. One test runs the captured sync
 * service by hand and waits for the detail screen; the other only advances the main looper by 1.5
 * s without running the service.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.sync.RemoteSyncService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The single-face variant's start fetches its face's metadata from the server stand-in and, once that sync
 * announces its end, opens the face's detail screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    /**
     * The server has to be started first because Parse is pointed at its parseUrl.
     */
    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun opensTheFaceDetailWhenItsSyncEnds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric records started services instead of running them. This takes the sync intent
        // out of that queue.
        val sync = shadowOf(splash).nextStartedService
        assertEquals(RemoteSyncService::class.java.name, sync.component!!.className)
        assertArrayEquals(arrayOf("wf0001"), sync.getStringArrayExtra("WatchfaceIDs"))
        // peekNextStartedActivity leaves the queue as it is, so no detail screen may be waiting
        // before the sync has run.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // Runs the captured sync by hand with flags 0 and start id 1. Its end is what lets the
        // splash move on.
        Robolectric.buildService(RemoteSyncService::class.java, sync).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s, sleeping 10 ms and idling the main looper each pass, until the
        // splash queues an activity.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val detail = shadowOf(splash).nextStartedActivity
        assertEquals(IndividualWatchDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("wf0001", detail.getStringExtra("WatchfaceID"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun opensTheFaceDetailWhenItsSyncIsSlow() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // The sync service never runs in this test. Advancing the looper clock by 1.5 s is
        // expected to be enough for the splash to open the detail screen on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        val detail = shadowOf(splash).nextStartedActivity
        assertEquals(IndividualWatchDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("wf0001", detail.getStringExtra("WatchfaceID"))
        assertTrue(splash.isFinishing)
    }
}
