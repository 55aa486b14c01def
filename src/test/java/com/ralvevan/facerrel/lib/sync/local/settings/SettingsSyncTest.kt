/*
 * Runs a phone-to-watch setting sync over the fake data layer. Pairing the two sync services in
 * DataLayerHub lets a message sent by one reach the other. The receiving side publishes what it
 * applies on SettingSyncEventBus. The test changes the hour mode, waits for the event, and checks
 * that the cache refuses an older value. The after-step resets the hub and the static handler
 * instances so later tests start unpaired.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.settings.SyncedSettingsController
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PhoneSyncListener
import java.sql.Timestamp
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class])
class SettingsSyncTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun unpair() {
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    @Test
    fun hourModeSetOnThePhoneReachesTheWatchAndAnOlderValueDoesNotReplaceIt() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        val heard = CopyOnWriteArrayList<SettingSyncEvent>()
        val subscription = SettingSyncEventBus.observable.subscribe { heard += it }

        SyncedSettingsController.setHourMode(context, SyncedSettingsController.HourMode.TWENTYFOUR_HOUR)
        // Up to 100 rounds of idling the main looper plus a 20 ms sleep, stopping once any event
        // has been heard; the sleep gives work outside the main looper time to finish.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (heard.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        subscription.dispose()

        assertEquals("/facer/SETTING_SYNC_PATH", DataLayerHub.sentMessages().first().path)
        // distinct() allows the same event to be published more than once; only its name and value
        // are checked.
        assertEquals(listOf("HourMode" to "TWENTYFOUR_HOUR"), heard.map { it.name to it.value }.distinct())
        // Timestamp(0) is older than the change just stored, so update returns false and the
        // 24-hour mode stays.
        assertFalse(SettingsCache.update(context, ImmutableSettingSyncEvent("HourMode", Timestamp(0), "TWELVE_HOUR")))
        assertEquals(SyncedSettingsController.HourMode.TWENTYFOUR_HOUR, SyncedSettingsController.getHourMode(context))
    }
}
