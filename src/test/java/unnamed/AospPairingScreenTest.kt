/*
 * Renders OnboardingAospPairingRootView with a pairing view model from Koin and a
 * WatchConnectionViewModel built from Koin dependencies. Everything runs against a local AppServer
 * with a signed-in user. A QR code is fed straight to the pairing view model's onScan, and the
 * test waits for PairingState to leave Connecting. It then checks the success card's title and
 * button, that the button calls onSuccessClick once, and that the server stored one AospDevice.
 * Barcode and ImageProxy are built as reflection proxies, so no camera or ML Kit scanner runs.
 */
package unnamed

import android.os.Looper
import androidx.camera.core.ImageProxy
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import co.touchlab.kermit.Logger
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AospPairingScreenTest {

    /**
     * createComposeRule supplies its own host activity, so the screen is given with setContent
     * instead of coming from an app activity.
     */
    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // Koin's ApiEnvironment and Parse both point at the same AppServer, so what the view model
        // sends can be checked in server.store.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        // Logging in during setup means each test here runs signed in; the teardown logs out
        // again.
        ParseUser.logIn("alice", "alice-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun aLinkedWatchShowsTheSuccessCardWhoseButtonGoesOn() {
        val koin = GlobalContext.get()
        val pairing = koin.get<AospPairingViewModel>()
        // The five koin.get() calls fill the constructor's dependencies by type from Koin.
        val connection = WatchConnectionViewModel(
            ApplicationProvider.getApplicationContext(), koin.get(), koin.get(), koin.get(), koin.get(), Logger.withTag("WatchConnection"),
        )
        var continued = 0
        compose.setContent {
            // onSuccessClick counts its calls so the button's effect can be checked.
            OnboardingAospPairingRootView(connection, pairing, openAppSettings = {}, onSuccessClick = { continued++ })
        }

        // The camera hands the watch's QR code to the step, the server links the watch to alice.
        compose.runOnIdle { pairing.onScan(listOf(qrCode("aosp-watch-7")), frame()) }
        // The view model runs on the main looper, the server on its own threads.
        val deadline = System.currentTimeMillis() + 10_000
        // Leaves the loop once the state is no longer Connecting, or after ten seconds. The assert
        // that follows requires Success, so an error state fails here.
        while (pairing.state.value == PairingState.Connecting && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(PairingState.Success, pairing.state.value)
        // The texts come from the app's string resources, so the check follows whatever wording is
        // shown.
        compose.onNodeWithText(app().getString(com.ralvevan.facerrel.R.string.aosp_pairing_success_title)).assertExists()
        compose.onNodeWithText(app().getString(com.ralvevan.facerrel.R.string.aosp_pairing_success_button)).performClick()
        // runOnIdle lets Compose finish handling the click before the count is read.
        compose.runOnIdle { assertEquals(1, continued) }
        assertEquals(1, server.store.all("AospDevice").size)
    }

    private fun app() = ApplicationProvider.getApplicationContext<App>()

    /**
     * The proxy answers the BarcodeSource getters that Barcode reads: raw and display values
     * return the given text, the format is QR code and the value type is text. Any other method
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
     * An ImageProxy whose every method returns null, passed only as the frame argument of onScan.
     */
    private fun frame() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, _, _ -> null } as ImageProxy
}
