/*
 * Checks what follows a login notified through ParseUserManager. Two RemoteSyncService commands
 * must start, and a local Parse server's installation record must gain the user's id. Before each
 * test the server is started and Parse is pointed at it; afterwards the user is logged out and the
 * server is stopped.
 */
package com.ralvevan.facerrel.auth

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.string
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.sync.RemoteSyncService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ParseUserManager

/** The app's login broadcast starts the user's syncs and saves the user to the push installation. */
@RunWith(RobolectricTestRunner::class)
class DefaultUserManagerReceiverTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun aLoginSyncsTheUsersFacesAndPurchasesAndNamesTheUserOnTheInstallation() {
        // Logs in against the local server, which has to know this account.
        val user = ParseUser.logIn("alice", "alice-pass")

        ParseUserManager.notifyLoggedIn(app, user.objectId)
        // Lets the broadcast's receiver run on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // Drains every started service, keeps only RemoteSyncService intents and checks their
        // commands in order.
        val syncs = generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == RemoteSyncService::class.java.name }
            .map { it.getStringExtra("ExtraCMD") }.toList()
        assertEquals(listOf("CmdSyncParseMyWatchfaces", "CmdSyncParseTransactions"), syncs)

        val deadline = System.currentTimeMillis() + 10_000
        // The installation is saved in the background, so the store is polled for up to ten
        // seconds.
        while (server.store.all("_Installation").none { it.string("userID") == "uAlice01" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        // Exactly one installation must exist, and it must carry the user's id.
        assertEquals(listOf("uAlice01"), server.store.all("_Installation").map { it.string("userID") })
    }
}
