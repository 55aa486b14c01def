package com.ralvevan.facerrel.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnTimeChangedReceiverTest {

    @Test
    fun aTimeZoneChangeAsksTheFaceToReloadItsTime() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val reloads = ArrayList<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                reloads.add(intent.action)
            }
        }, IntentFilter("com.ralvevan.facerrel.RELOAD_TIME"))

        context.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("com.ralvevan.facerrel.RELOAD_TIME"), reloads)
    }
}
