/*
 * Drives the daily mix screen against an app server started in setUp. setUp points the app's
 * environment and Parse at that server and puts the watch on an unmetered Wi-Fi network. Each test
 * builds DailyMixActivity, finds its FacerPickerDailyMixFragment and steps it through spins by
 * clicking views. Tokens and the spun face arrive from background work, so each wait goes through
 * waitFor, which advances the main looper and lets real time pass between checks.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.local.provenance.state.IntegerPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController
import com.ralvevan.facerrel.ui.dialog.DailyMixOutOfTokensDialog
import com.ralvevan.facerrel.ui.dialog.DailyMixTutorialDialog
import com.ralvevan.facerrel.ui.dialog.WifiRecommendedDialog
import com.ralvevan.facerrel.ui.fragment.FacerPickerDailyMixFragment
import com.ralvevan.facerrel.ui.fragment.FacerPickerDailyMixFragment.DailyMixState
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import prefs.SettingKey
import prefs.SettingsPreferences
import repository.WatchfaceRepository
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DailyMixActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        server = AppServer.start()
        val custom = FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        // The custom environment carries the server's base URL. It is encoded with the
        // FeatureConfig serializer and stored under ParseConfigurationKey in the environment data
        // source's settings.
        FacerEnvironmentDataSource(context).settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), custom))
        // Parse is given the same server's Parse URL, so the screen's Parse queries reach it too.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        // The watch is online (on an unmetered network), and its sounds are off.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Reports a connected Wi-Fi network as the active one. The metered-network test later
        // replaces this with a mobile network.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        SettingsPreferences.set(context, SettingKey.AUDIO, "false")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 500 times. Each round runs main-looper tasks due within the next 50 ms of
     * Robolectric time, checks the condition, then sleeps 20 ms of real time so background threads
     * can deliver. That allows at most about 10 s of real sleep and 25 s of looper time before it
     * fails with the given description.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun aSpinPreviewsAFaceAndATapKeepsItOnTheWatch() {
        val controller = Robolectric.buildActivity(DailyMixActivity::class.java).setup()
        val activity = controller.get()
        // The first visit opens the daily mix tutorial.
        assertEquals(DailyMixTutorialDialog::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.facer_picker) as FacerPickerDailyMixFragment
        assertEquals(View.VISIBLE, fragment.headerText.visibility)
        // The token count is filled in asynchronously, so the test waits for non-empty text before
        // parsing it as a number.
        waitFor("the tokens") { fragment.tokenCountText.text.isNotEmpty() }
        val tokens = fragment.tokenCountText.text.toString().toInt()
        assertTrue(tokens > 0)
        assertEquals(DailyMixState.WAITING_FOR_FIRST_SPIN, fragment.state)

        // The click moves the fragment to SPINNING at once; the face itself comes back later.
        activity.findViewById<View>(R.id.spinClickBox).performClick()
        assertEquals(DailyMixState.SPINNING, fragment.state)
        waitFor("the spun face's preview") { fragment.state == DailyMixState.WAITING_FOR_NEXT_SPIN }
        // One spin costs one token: a count of 5 before the spin must read 4 afterwards.
        assertEquals((tokens - 1).toString(), fragment.tokenCountText.text.toString())
        val face = fragment.tokenManager.currentWatchfaceInfo
        assertNotNull(face)

        // A tap on the preview keeps the face: it is synced to the watch and shown.
        activity.findViewById<View>(R.id.watchImage).performClick()
        // The activity finishes right after the tap, while syncing the face to the watch goes on
        // afterwards.
        assertTrue(activity.isFinishing)
        // The repository entry and the selected-face preference are both set by that later work.
        // The wait therefore covers both before they are compared with the spun face.
        waitFor("the face on the watch") {
            WatchfaceRepository.getInstance().getWatchface(face.id) != null &&
                StringPreferenceState(context, "selected_watchface").get() != null
        }
        assertEquals(face.id, StringPreferenceState(context, "selected_watchface").get())
        assertEquals(face.name, WatchfaceRepository.getInstance().getWatchface(face.id)!!.title)
    }

    @Test
    fun aSpinWithNoTokensLeftShowsTheOutOfTokensNotice() {
        // Today's tokens are spent and the next refresh is due tomorrow.
        IntegerPreferenceState(context, SurpriseMeController.PREFS_TOKEN_MANAGER).set(0)
        LongPreferenceState(context, SurpriseMeController.PREFS_LAST_UPDATE_TIME).set(System.currentTimeMillis() + Duration.ofDays(1).toMillis())
        val activity = Robolectric.buildActivity(DailyMixActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.facer_picker) as FacerPickerDailyMixFragment
        waitFor("the daily mix") { fragment.state == DailyMixState.WAITING_FOR_FIRST_SPIN }
        assertEquals("0", fragment.tokenCountText.text.toString())
        // Drains every activity started so far, such as the tutorial. The next nextStartedActivity
        // read can then only be the one the spin opens.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        activity.findViewById<View>(R.id.spinClickBox).performClick()
        // With zero tokens the spin does not start. The state stays at the first spin, the
        // out-of-tokens dialog opens, and the controller's count is still 0.
        assertEquals(DailyMixState.WAITING_FOR_FIRST_SPIN, fragment.state)
        assertEquals(DailyMixOutOfTokensDialog::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(0, SurpriseMeController.getInstance(context).tokenCount)
    }

    @Test
    fun aSpinOnAMeteredNetworkFirstRecommendsWifi() {
        // The watch is online over a metered network only.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Replaces setUp's active network info with a connected mobile network; the capabilities
        // set in setUp are left as they are.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        )
        val activity = Robolectric.buildActivity(DailyMixActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.facer_picker) as FacerPickerDailyMixFragment
        waitFor("the tokens") { fragment.state == DailyMixState.WAITING_FOR_FIRST_SPIN && fragment.tokenCountText.text.isNotEmpty() }
        val tokens = fragment.tokenCountText.text.toString()
        // Drains the tutorial and any other started activities, as in the out-of-tokens test.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        activity.findViewById<View>(R.id.spinClickBox).performClick()
        // The spin opens the Wi-Fi recommendation instead of spinning. The state and the token
        // text are unchanged, so no token was spent.
        assertEquals(WifiRecommendedDialog::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(DailyMixState.WAITING_FOR_FIRST_SPIN, fragment.state)
        assertEquals(tokens, fragment.tokenCountText.text.toString())
    }
}
