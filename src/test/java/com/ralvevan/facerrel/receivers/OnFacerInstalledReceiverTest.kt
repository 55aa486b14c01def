package com.ralvevan.facerrel.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * A package install broadcast resolves to OnFacerInstalledReceiver through its manifest filter
 * and is logged (PACKAGE_ADDED is a protected broadcast, so the test hands it over as the system would).
 */
@RunWith(RobolectricTestRunner::class)
class OnFacerInstalledReceiverTest {

    @Test
    fun packageAddedIsReceived() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.facer"))
            .setPackage(context.packageName)
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        for (info in receivers) {
            (Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver)
                .onReceive(context, intent)
        }

        assertTrue(ShadowLog.getLogsForTag("OnFacerInstalledReceiver").any {
            it.msg.contains("Facer installation detected") && it.msg.contains(Intent.ACTION_PACKAGE_ADDED)
        })
    }
}
