/*
 * Sends a crash report through CrashService to the paired device. The service is started with the
 * crash action and a DataMap bundle. The test polls DataLayerHub until a message on the
 * uncaught-exception path appears, then decodes its bytes back into a DataMap.
 */
package com.ralvevan.facerrel.lib.sync.local.util

import android.content.Intent
import android.os.Looper
import com.google.android.gms.wearable.DataMap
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
    datalayer.ShadowNodeApi::class])
class CrashServiceTest {

    @After
    fun unpair() = DataLayerHub.reset()

    @Test
    fun crashReportGoesToThePairedDeviceAsAnUncaughtExceptionMessage() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        val report = DataMap().apply { putString("exceptionMessage", "boom") }
        val intent = Intent("com.ralvevan.facerrel.CrashAction").putExtra("DataBundleExtra", report.toBundle())

        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        Robolectric.buildService(CrashService::class.java, intent).create().startCommand(0, 1)
        var sent: DataLayerHub.Sent? = null
        // Up to 250 rounds of idling and 20 ms sleeps; if nothing arrives, sent stays null and the
        // !! below fails the test.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = DataLayerHub.sentMessages().lastOrNull { it.path == "/facer/UNCAUGHT_EXCEPTION" }
            if (sent != null) return@repeat
            Thread.sleep(20)
        }

        assertEquals("boom", DataMap.fromByteArray(sent!!.data).getString("exceptionMessage"))
    }
}
