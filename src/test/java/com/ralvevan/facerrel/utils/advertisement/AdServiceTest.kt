/*
 * Starts AdService against a Parse-backed AppServer and waits for the AdvertisementSync cache to
 * fill. It then checks that the "Premium picks" placement holds advertisement ad0001 and that
 * "Winter sale" has no cached ad.
 */
package com.ralvevan.facerrel.utils.advertisement

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AdvertisementSync

@RunWith(RobolectricTestRunner::class)
class AdServiceTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun startingTheServiceCachesTheLiveAdvertisementsByPlacement() {
        val app = ApplicationProvider.getApplicationContext<App>()
        Robolectric.buildService(AdService::class.java, Intent(app, AdService::class.java)).create().startCommand(0, 1)

        // The service queries the server on its own worker thread.
        val deadline = System.currentTimeMillis() + 10_000
        // No looper is idled in this loop. Only the cache is read, every 20 ms for up to ten
        // seconds, and a timeout leaves the asserts below to fail.
        while (AdvertisementSync.getCachedAd("Premium picks") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals("ad0001", AdvertisementSync.getCachedAd("Premium picks")?.advertisement?.objectId)
        // Read after "Premium picks" is already cached, so a null here means "Winter sale" was not
        // cached, not that the sync had yet to run.
        assertNull(AdvertisementSync.getCachedAd("Winter sale"))
    }
}
