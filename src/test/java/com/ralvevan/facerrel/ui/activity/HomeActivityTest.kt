/*
 * Drives the wear app's launcher entry through a first start and a later start. It runs under
 * Robolectric with native graphics and shadowed data layer APIs. On the first start, home hands
 * off to WelcomeActivity and finishes. The welcome screen sets the didPreviouslyLaunchWearApp
 * flag. Its Browse on phone button sends the store link to both paired sides, and its Pick a face
 * button starts the picker on Daily Mix. After the hub is reset, a second launcher start stays on
 * the home screen. The home screen's text follows a face added and selected while it runs, once
 * the screen is paused and resumed. The steps stay in this order: the launch flag asserted on the
 * welcome screen is already set before the second start.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import datalayer.DataLayerHub
import flags.FlagReader
import flags.UserAppStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.WatchfaceRepository
import sync.SyncSettings
import java.io.File
import java.time.Duration

/**
 * The wear app as the watch's launcher starts it. The first screen is also drawn to
 * target/wear-first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest {

    /**
     * An empty compose rule sets no content of its own. Node lookups therefore reach the Compose
     * content of whichever activities Robolectric has built.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds the intent a launcher sends: action MAIN with category LAUNCHER, aimed explicitly at
     * HomeActivity.
     */
    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(context, HomeActivity::class.java)

    @Test
    @Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
        datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
        datalayer.ShadowEntityBuffer::class, datalayer.ShadowNodeClient::class])
    fun theFirstStartWelcomesThenOpensThePickerAndLaterStartsAtHome() {
        // Singletons are reset and the two sync services are paired before the first start. The
        // hub then counts two connected devices when the store link is sent later.
        WearSingletons.reset()
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        val firstStart = Robolectric.buildActivity(HomeActivity::class.java, launcherIntent()).setup()
        val home = firstStart.get()
        val welcomeIntent = shadowOf(home).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcomeIntent.component?.className)
        // Home finishes itself after starting the welcome screen. It is destroyed here before the
        // welcome screen is built from its intent.
        assertTrue(home.isFinishing)
        firstStart.destroy()

        // The welcome screen is built from the exact intent home started, so any extras that
        // intent carried reach it.
        val welcomeScreen = Robolectric.buildActivity(WelcomeActivity::class.java, welcomeIntent).setup()
        val welcome = welcomeScreen.get()
        compose.onNodeWithText("Wear welcome title").assertExists()
        // Drawing the decor view into a PNG relies on the NATIVE graphics mode set on the class.
        drawToFile(welcome.window.decorView, File("target/wear-first-screen.png"))
        assertTrue(FlagReader.read(UserAppStateStore(context).snapshot(), "didPreviouslyLaunchWearApp"))

        // Browse on phone: the store opens on each connected device (the hub counts both as connected).
        compose.onNodeWithText("Browse on phone").performClick()
        val opened = mutableListOf<String>()
        // Polls up to 250 rounds. While fewer than two intents have been collected, each round
        // runs the main looper and sleeps 20 ms. Every round drains all newly started intents into
        // opened as "action data" strings. Draining continues even after two are found, so a stray
        // third intent would still be caught by the equality check below.
        repeat(250) {
            if (opened.size < 2) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(20) }
            generateSequence { shadowOf(welcome).nextStartedActivity }.mapTo(opened) { it.action + " " + it.dataString }
        }
        // Expects exactly two identical view intents, one for each connected device.
        assertEquals(List(2) { Intent.ACTION_VIEW + " exampleapp://www.watchapp.example/featured" }, opened)

        compose.onNodeWithText("Pick a face").performClick()
        val picker = shadowOf(welcome).nextStartedActivity
        assertEquals(FacerPickerActivity::class.java.name, picker.component?.className)
        assertEquals(FacerPickerTargetView.PickerItem.DAILY_MIX, picker.getSerializableExtra("DEFAULT_ITEM_EXTRA"))

        welcomeScreen.destroy()
        // The hub is reset before the second start, so home runs without the paired services.
        DataLayerHub.reset()

        // The next start goes to the home screen.
        val home2 = Robolectric.buildActivity(HomeActivity::class.java, launcherIntent()).setup()
        // Unlike the first start, home now stays open and shows its own screen.
        assertTrue(!home2.get().isFinishing)
        compose.onNodeWithText("No watch face selected").assertExists()

        // A face on the watch is named by its title, as the watch's face list holds it.
        WatchfaceRepository.getInstance().add(FacerPickerWatchface("0153166ce5", "Night Owl", false, null, null, SyncSettings.SyncMode.NORMAL))
        StringPreferenceState(context, "selected_watchface").set("0153166ce5")
        // The face is added and selected while home is already running. The screen is paused and
        // resumed, then given 400 ms of virtual main-looper time, before its text is checked.
        home2.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        compose.onNodeWithText("Watch face: Night Owl").assertExists()
    }

    /**
     * Renders a view into an ARGB_8888 bitmap and writes it as a PNG at quality 100. Each side is
     * raised to at least 1 px, because createBitmap rejects a zero width or height, as an unlaid
     * view would have.
     */
    private fun drawToFile(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Creates the target directory if needed. parentFile is null only for a bare file name.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
