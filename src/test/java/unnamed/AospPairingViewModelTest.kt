/*
 * Runs AospPairingViewModel from Koin against a local AppServer reached through both Parse and the
 * Koin ApiEnvironment. One test signs in and scans a QR code. It checks that PairingState ends as
 * Success and that the server holds one AospDevice with the scanned uuid and a user pointer to the
 * signed-in user. The other test scans while signed out and expects the LoggedOut error with no
 * device stored; it then checks that retry puts the state back to Scanning.
 */
package unnamed

import android.os.Looper
import androidx.camera.core.ImageProxy
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AospPairingViewModelTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // Registers the ApiEnvironment for the test server in Koin before any view model is
        // fetched.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() {
        // Logging out in teardown keeps one test's session from carrying into the signed-out test.
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun theScannedWatchIsRegisteredToTheSignedInUser() {
        // Signed in before the view model is fetched and before the scan.
        ParseUser.logIn("alice", "alice-pass")
        val viewModel = GlobalContext.get().get<AospPairingViewModel>()

        viewModel.onScan(listOf(qrCode("aosp-watch-42")), frame())
        // The predicate waits past both Scanning and Connecting, so the wait ends on Success or on
        // an Error, and the assert shows which one was reached.
        assertEquals(PairingState.Success, awaitState(viewModel) { it !is PairingState.Connecting && it !is PairingState.Scanning })

        // single() also fails if the scan stored more than one device.
        val device = server.store.all("AospDevice").single()
        assertEquals(JsonPrimitive("aosp-watch-42"), device["uuid"])
        // The device's user is stored as a JSON pointer object, and its objectId must match the
        // current Parse user.
        assertEquals(ParseUser.getCurrentUser().objectId, ((device["user"] as JsonObject)["objectId"] as JsonPrimitive).content)
    }

    @Test
    fun signedOutScanStopsWithTheSignInErrorAndRetryScansAgain() {
        // There is no login in this test, so onScan runs with no current user.
        val viewModel = GlobalContext.get().get<AospPairingViewModel>()

        viewModel.onScan(listOf(qrCode("aosp-watch-42")), frame())
        val state = awaitState(viewModel) { it is PairingState.Error }
        assertEquals(PairingState.ErrorReason.LoggedOut, (state as PairingState.Error).reason)
        // Nothing is stored on the server when the sign-in check fails.
        assertTrue(server.store.all("AospDevice").isEmpty())

        // The state is read right after retry with no looper idled, so the change to Scanning is
        // expected to happen within the call itself.
        viewModel.retry()
        assertEquals(PairingState.Scanning, viewModel.state.value)
    }

    /** A QR code as ML Kit reports it, read from the watch's pairing screen. */
    private fun qrCode(value: String) = Barcode(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> value
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_TEXT
                else -> null
            }
        } as BarcodeSource
    )

    /** The camera frame: the scanner closes it, the view model does not read it. */
    private fun frame() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, _, _ -> null } as ImageProxy

    /** The view model works on the main looper and the server on its own threads: both run until [done] holds. */
    private fun awaitState(viewModel: AospPairingViewModel, done: (PairingState) -> Boolean): PairingState {
        // If time runs out, the last state is returned anyway and the caller's assert reports it.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // done is checked after each idle, so a state reached while draining is seen before
            // the next sleep.
            if (done(viewModel.state.value)) return viewModel.state.value
            Thread.sleep(20)
        }
        return viewModel.state.value
    }
}
