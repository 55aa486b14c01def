/*
 * Pairs the phone and watch sync services in the in-process DataLayerHub under shadowed data-layer
 * APIs. It opens the settings screen, taps the watch app version row and waits for the watch
 * status sheet's title to report a connection. Then it checks that the last message sent through
 * the hub used the pong path. waitFor polls by idling the main looper, and unpair resets the hub
 * and the static listeners after each test.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.preference.Preference
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.SettingsActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class])
class WatchPingFragmentTest {

    @After
    fun unpair() {
        DataLayerHub.reset()
        // A new process starts without the sync listeners that the app keeps statically.
        com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    @Test
    fun pingDialogShowsTheWatchThatAnswers() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // The phone settings' watch app row opens the watch status sheet.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
        // findPreference looks the row up by its key string, and !! fails the test if no row has
        // that key.
        settings.findPreference<Preference>(activity.getString(R.string.prefWatchAppVersionKey))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is added under this tag by the click's posted work, which is why the looper is
        // idled first. The cast fails if the sheet is absent.
        val dialog = activity.supportFragmentManager.findFragmentByTag("watch_status_bottomsheet_fragment") as WatchPingFragment

        // Only a title ending in "connected!" ends the wait, so texts shown while the ping is
        // pending are skipped.
        val title = waitFor { dialog.view?.findViewById<TextView>(R.id.wear_title_text)?.text?.toString()?.takeIf { it.endsWith("connected!") } }
        assertEquals("robolectric successfully connected!", title)
        // The last message in the hub is the reply on the pong path, sent after the ping.
        assertEquals("/facer/PONG_SYNC_PATH", DataLayerHub.sentMessages().last().path)
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about 4 s, idling the main looper before each read.
     * It returns the first non-null value, or null on timeout, so the caller's assertion reports
     * the failure.
     */
    private fun <T> waitFor(value: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
