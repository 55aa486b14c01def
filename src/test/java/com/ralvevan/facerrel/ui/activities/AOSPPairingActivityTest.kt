/*
 * Drives the AOSP pairing screen end to end under Robolectric. Before each test an AppServer is
 * started, Parse and the Koin-provided ApiEnvironment are pointed at it, and the fixture user is
 * signed in. Each test launches the activity and takes its view model through Koin. It feeds
 * onScan a built QR barcode and an empty camera frame, then polls the view model's state while
 * idling the main looper until the state leaves Connecting. The result is checked three ways: the
 * view model's state, the AospDevice records in the server's store, and the Compose nodes shown,
 * whose buttons either finish the activity or go back to scanning.
 */
package com.ralvevan.facerrel.ui.activities

import android.os.Looper
import androidx.camera.core.ImageProxy
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import java.lang.reflect.Proxy
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiEnvironment
import unnamed.AospPairingViewModel
import unnamed.FeatureConfig
import unnamed.PairingState

// A phone's screen: the status card's button sits below a header and a square illustration.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AOSPPairingActivityTest {

    /**
     * An empty rule starts no activity itself, so each test launches the screen through
     * ActivityScenario and the rule then finds that activity's Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A new server is started before each test and stopped after it; lateinit because it only
     * exists once startServer has run.
     */
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // The scanner's ML Kit, which its provider starts with the app (once a process).
        MlKitContext.initializeIfNeeded(ApplicationProvider.getApplicationContext())
        // The server must be running first, because Parse.initialize and the ApiEnvironment below
        // both take their URLs from it.
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        loadKoinModules(module {
            // Binds ApiEnvironment to a custom configuration whose base URL is the test server, so
            // code that resolves it through Koin talks to this server.
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        // A blocking sign-in as the fixture user, which needs Parse to be initialized already; the
        // signed-out test undoes it with its own logOut.
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        // Clears the current Parse user before the server goes away.
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun theScannedWatchIsLinkedAndDoneClosesTheScreen() {
        val scenario = ActivityScenario.launch(AOSPPairingActivity::class.java)
        // Both are filled inside onActivity, which runs the block on the main thread before the
        // call returns; getViewModel resolves the view model through Koin against the launched
        // activity.
        lateinit var screen: AOSPPairingActivity
        lateinit var pairing: AospPairingViewModel
        scenario.onActivity { screen = it; pairing = it.getViewModel() }

        // The watch shows its QR code; the camera's scanner hands it to the screen's view model,
        // which links the watch to alice on the server.
        compose.runOnIdle { pairing.onScan(listOf(qrCode("aosp-watch-42")), frame()) }
        val deadline = System.currentTimeMillis() + 10_000
        // Waits at most 10 s. Each pass runs work queued on Robolectric's main looper, which does
        // not run by itself, then sleeps 20 ms. The loop also stops on any state other than
        // Connecting, so the assert below reports whatever state was reached.
        while (pairing.state.value == PairingState.Connecting && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(PairingState.Success, pairing.state.value)
        // Maps each stored AospDevice record to its uuid string; matching a one-element list
        // proves exactly one device was stored, for the scanned value.
        assertEquals(listOf("aosp-watch-42"), server.store.all("AospDevice").map { it["uuid"]?.jsonPrimitive?.content })

        val app = ApplicationProvider.getApplicationContext<App>()
        compose.onNodeWithText(app.getString(R.string.aosp_pairing_success_title)).assertExists()
        // Tapping the success card's button should finish the activity; waitForIdle lets the
        // click's work run before isFinishing is read.
        compose.onNodeWithText(app.getString(R.string.aosp_pairing_success_button)).performClick()
        compose.waitForIdle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSignedOutScanShowsTheErrorCardWhoseButtonScansAgain() {
        // Signs out before launching, so the scan starts with no current Parse user.
        ParseUser.logOut()
        val scenario = ActivityScenario.launch(AOSPPairingActivity::class.java)
        lateinit var pairing: AospPairingViewModel
        scenario.onActivity { pairing = it.getViewModel() }

        compose.runOnIdle { pairing.onScan(listOf(qrCode("aosp-watch-42")), frame()) }
        val deadline = System.currentTimeMillis() + 10_000
        while (pairing.state.value == PairingState.Connecting && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Nothing is linked; the card says why, and its button leaves it for the camera again.
        val error = pairing.state.value as PairingState.Error
        assertEquals(PairingState.ErrorReason.LoggedOut, error.reason)
        // An empty list proves the failed scan created no device record.
        assertTrue(server.store.all("AospDevice").isEmpty())
        // The card shows the error's own message text.
        compose.onNodeWithText(error.message).assertExists()
        val app = ApplicationProvider.getApplicationContext<App>()
        compose.onNodeWithText(app.getString(R.string.aosp_pairing_error_button)).performClick()
        // After the error button is tapped, the state no longer equals the captured error.
        compose.runOnIdle { assertNotEquals(error, pairing.state.value) }
    }

    /**
     * Builds a real Barcode over a dynamic proxy of BarcodeSource: the raw and display values
     * return the given text, the format is QR and the value type is TEXT, and every other method
     * returns null.
     */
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

    /**
     * An ImageProxy from a dynamic proxy whose every method returns null; it carries no image and
     * only fills onScan's frame parameter.
     */
    private fun frame() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, _, _ -> null } as ImageProxy
}
