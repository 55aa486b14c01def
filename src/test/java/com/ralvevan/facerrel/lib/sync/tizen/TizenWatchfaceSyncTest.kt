/*
 * Sends a face to a fake paired Tizen watch. It checks that the bytes arrive under the face id
 * with a .face name, and that one transfer-done broadcast follows. Robolectric does not bind
 * services by itself, so bindAsAndroidDoes creates each Tizen service, takes its binder from
 * onBind and registers it for that intent. Both services are set up this way before the sync
 * operation runs. AccessoryFramework holds the pairing and the received files, and the after-step
 * resets it.
 */
package com.ralvevan.facerrel.lib.sync.tizen

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.file.WatchfaceRawBytes
import com.ralvevan.facerrel.lib.sync.operations.ops.TizenWatchfaceDataSyncOperation
import com.ralvevan.facerrel.lib.sync.tizen.services.AbsTizenService
import com.ralvevan.facerrel.lib.sync.tizen.services.TizenFileService
import com.ralvevan.facerrel.lib.sync.tizen.services.TizenMessageService
import com.ralvevan.facerrel.sync.tizen.TizenTransferReceiver
import com.samsung.android.sdk.accessory.AccessoryFramework
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TizenWatchfaceSyncTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun unpair() = AccessoryFramework.reset()

    @Test
    fun faceSentToTheTizenWatchArrivesAndTheTransferIsReported() {
        AccessoryFramework.pairWatch("Galaxy Watch")
        bindAsAndroidDoes(TizenMessageService::class.java)
        bindAsAndroidDoes(TizenFileService::class.java)
        val results = mutableListOf<String>()
        // The receiver listens for both the done and the error actions, so a failed transfer shows
        // up as "error" in results.
        context.registerReceiver(object : TizenTransferReceiver() {
            override fun onTransferDone() {
                results += "done"
            }

            override fun onTransferError() {
                results += "error"
            }
        }, IntentFilter(TizenTransferReceiver.transferDoneAction).apply {
            addAction(TizenTransferReceiver.transferErrorAction)
        }, Context.RECEIVER_NOT_EXPORTED)

        // The first send of the process; the file connection is bound and opened after it.
        val face = "face data".toByteArray()
        // The return value is asserted only after the wait, once a broadcast has arrived.
        val sent = TizenWatchfaceDataSyncOperation(context, "wf0001", null).execute(WatchfaceRawBytes("wf0001", face))
        waitUntil { results.isNotEmpty() }

        assertTrue(sent)
        assertArrayEquals(face, AccessoryFramework.receivedFiles()["wf0001.face"])
        assertEquals(listOf("done"), results)
    }

    private fun bindAsAndroidDoes(service: Class<out AbsTizenService>) {
        val intent = Intent(context, service)
        // onBind is called on a created instance, so the binder handed out is the one that
        // instance serves.
        val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(context, service), binder)
    }

    /**
     * Returns silently after 200 rounds of idle plus a 20 ms sleep; a broadcast that never came
     * then shows up as a failed assertion on results.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
