/*
 * Starts the wear start-up screen against a local AppServer. Before the activity exists, the
 * server's address is stored as a serialized FeatureConfig.Custom under ParseConfigurationKey in
 * the environment settings. The test polls until the power saving file is stored and the status
 * text reads the no-faces string. It then compares the stored bytes with
 * stubs/server/files/zdfl_power_saving.bin and checks the get-faces message. With no face on the
 * watch, the activity must not be finishing.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.WatchfaceStorage
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        server = AppServer.start()
        val custom = FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        // The configuration must be written before the activity is built. The download the test
        // waits for goes to the server named here.
        FacerEnvironmentDataSource(context).settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), custom))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theFirstStartDownloadsThePowerSavingDataAndSaysHowToGetAFace() {
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val zdfl = WatchfaceStorage.getInstance(context).getFile(context.getString(R.string.zdfl_filename))
        val noFaces = context.getString(R.string.settings_screen_startup_screen_no_faces)
        // The deadline is 15 s of real time. Each pass advances the main looper 20 ms and sleeps
        // 10 ms. The loop ends when the file exists and the status text matches, or when the
        // deadline passes; the asserts after it then report whichever is missing.
        val deadline = System.currentTimeMillis() + 15_000
        while (!(zdfl.exists() && activity.statusText?.text.toString() == noFaces) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        assertArrayEquals(File("stubs/server/files/zdfl_power_saving.bin").readBytes(), zdfl.readBytes())
        assertEquals(noFaces, activity.statusText?.text.toString())
        assertEquals(context.getString(R.string.settings_screen_startup_screen_get_faces), activity.messageText?.text.toString())
        // With no face on the watch the start-up screen stays.
        assertFalse(activity.isFinishing)
    }
}
