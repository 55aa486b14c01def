/*
 * Drives BackgroundUpdatePhoneData with a battery broadcast and reads the JSON the phone sends
 * through the paired DataLayerHub, with the Google API client, message and node APIs shadowed.
 */
package com.ralvevan.facerrel

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The phone's battery and wifi levels go to the watch for the faces' phone tags. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class])
class BackgroundUpdatePhoneDataTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Resets the hub after each test, undoing the pairing the test made.
     */
    @After
    fun unpair() = DataLayerHub.reset()

    @Test
    fun thePhonesBatteryAndWifiLevelsGoToTheWatch() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)

        // An explicit intent to the receiver class; level 45 on a scale of 50 is expected back as
        // 90.
        context.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .setClass(context, BackgroundUpdatePhoneData::class.java)
            .putExtra("level", 45)
            .putExtra("scale", 50))

        var sent: DataLayerHub.Sent? = null
        // Polls for 250 rounds: each runs the main looper's pending work and takes the latest
        // message on the phone-update path, sleeping 20 ms while none has been seen.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = DataLayerHub.sentMessages().lastOrNull { it.path == "/data/phone_update" }
            if (sent != null) return@repeat
            Thread.sleep(20)
        }
        assertNotNull("no phone data reached the watch", sent)
        val phone = JSONObject(String(sent!!.data))
        assertEquals(90, phone.getInt("battery_level"))
        assertTrue(phone.has("wifi_level"))
    }
}
