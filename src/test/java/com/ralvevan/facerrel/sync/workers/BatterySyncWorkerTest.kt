/*
 * Runs BatterySyncWorker through WorkManager and checks that it sends the phone's battery level to
 * the watch. WorkManager is brought up by androidx.startup's InitializationProvider. A sticky
 * ACTION_BATTERY_CHANGED broadcast supplies the battery state, and DataLayerHub records the
 * messages sent between the paired services. The loop waits until the work has finished and a
 * BATTERY_STATE message has been sent.
 */
package com.ralvevan.facerrel.sync.workers

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import org.json.JSONObject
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
class BatterySyncWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun unpair() = DataLayerHub.reset()

    @Test
    fun scheduledSyncSendsThePhonesBatteryToTheWatch() {
        // Gives the application a process name equal to its package before the startup provider
        // runs.
        context.applicationInfo.processName = context.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralvevan.facerrel.androidx-startup")
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // Because the broadcast is sticky, a later read of the battery state gets this level of 42
        // out of 100, charging, without a live receiver.
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 42)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

        val request = OneTimeWorkRequest.from(BatterySyncWorker::class.java)
        WorkManager.getInstance(context).enqueue(request)
        var info: WorkInfo? = null
        var sent: DataLayerHub.Sent? = null
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // getWorkInfoById returns a future, and get blocks until the current snapshot is
            // available.
            info = WorkManager.getInstance(context).getWorkInfoById(request.id).get()
            sent = DataLayerHub.sentMessages().lastOrNull { it.path == "/facer/BATTERY_STATE" }
            if (info?.state?.isFinished == true && sent != null) return@repeat
            Thread.sleep(20)
        }

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
        // The message payload is JSON text, and level 42 is the raw EXTRA_LEVEL value sent above.
        val battery = JSONObject(String(sent!!.data))
        assertEquals(42, battery.getInt("level"))
    }
}
